package fr.arnaudguyon.xmltojsonlib;

import java.io.StringReader;
import java.util.HashSet;
import java.util.Set;
import javax.xml.parsers.DocumentBuilderFactory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Stand-in for the XmlToJson library (not served): turns an XML text into JSON, written from the
 * app's one caller (BaseRepository.parseSoapFormat). An element with only text becomes a string;
 * one with attributes or children an object (attributes as keys, its text under "content"); equal
 * sibling names become an array, and so does every element on a path given to forceList. Values
 * stay strings. Text that isn't XML gives no JSON: toJson() and toString() give null.
 */
public class XmlToJson {

    private final JSONObject json;

    private XmlToJson(JSONObject json) {
        this.json = json;
    }

    public JSONObject toJson() {
        return json;
    }

    @Override
    public String toString() {
        return json == null ? null : json.toString();
    }

    public static class Builder {
        private final String xml;
        private final Set<String> forceLists = new HashSet<>();

        public Builder(String xml) {
            this.xml = xml;
        }

        /** Path like "/Root/List/Item": that element is always an array. */
        public Builder forceList(String path) {
            forceLists.add(path);
            return this;
        }

        public XmlToJson build() {
            try {
                JSONObject root = new JSONObject();
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                Element element = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
                put(root, element.getNodeName(), convert(element, "/" + element.getNodeName()), "/" + element.getNodeName());
                return new XmlToJson(root);
            } catch (Exception e) {
                return new XmlToJson(null);
            }
        }

        private Object convert(Element element, String path) throws JSONException {
            JSONObject object = new JSONObject();
            NamedNodeMap attributes = element.getAttributes();
            for (int i = 0; i < attributes.getLength(); i++) {
                object.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
            }
            StringBuilder text = new StringBuilder();
            NodeList children = element.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                Node child = children.item(i);
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    String childPath = path + "/" + child.getNodeName();
                    put(object, child.getNodeName(), convert((Element) child, childPath), childPath);
                } else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                    text.append(child.getNodeValue());
                }
            }
            String content = text.toString().trim();
            if (object.length() == 0) return content;
            if (!content.isEmpty()) object.put("content", content);
            return object;
        }

        private void put(JSONObject parent, String name, Object value, String path) throws JSONException {
            Object present = parent.opt(name);
            if (present instanceof JSONArray) {
                ((JSONArray) present).put(value);
            } else if (present != null) {
                parent.put(name, new JSONArray().put(present).put(value));
            } else if (forceLists.contains(path)) {
                parent.put(name, new JSONArray().put(value));
            } else {
                parent.put(name, value);
            }
        }
    }
}
