/*
 * Stand-in server endpoints (see StubServer) for the telecom tab's bill (offer) API, app.api.BillApi,
 * under each base path BillRequest picks (the notification-on, the production and the staging one):
 * the account's latest bill by the request's accountId, and the subscriber's contracts, with the plan's
 * rent ("subInfo"), by the request's queryContractLiteRequest.subscriberId, and the subscriber's past bills by the query's
 * subscriberId, which the app sends AES-encrypted (hex) with its request key; and the offers'
 * details (bill/offerDetailInfo) of the request's offerList; the subscriber's data use of the month and of
 * yesterday (rater/queryAccumulatorList, rater/queryAccumulatorYesterdayList) by the request's
 * subscriberNo; a prepaid subscriber's balance and its expiry (dsp/crmapi/app/v1/rpl/queryRPLBalance, "rplBalance") by
 * the request's subscrierBalance.subscriberNo.subscriberNumber; and, for the account the bearer token was handed to (StartEndpoints), the telecom tab's
 * activity (circle/telecomActivity) and the youth plan's use of the month the request names
 * (dsp/super-app/youngUsage); their data is in data/telecom.json. An unknown account or subscriber gets returnCode 4040 and no data.
 * The EBPP SOAP bill queries other than the invoice list (RetrofitEndpoints' soap004) answer from its "ebpp" section by the
 * request's SubscriberNo: API012-1 (soap012) the bill of the request's InvoiceID (the latest without one) with the
 * list of the subscriber's invoices, API012-2 the latest bill with the numbers it covers, API008-5 (soap008) the
 * charges of the request's invoice, API008-6 its micro-payments; an unknown invoice gets Status 2.
 * The bill page's queries answer from "eBills" by invoice: bill/accountDetailBill and bill/billMsisdns by the query's
 * invoiceId, bill/chargeDetail and bill/callsDetail by the invoice and subscriber the app sends encrypted; and
 * dsp/super-app/isEbuAccount from "ebu" by the query's accountId.
 */
package server;

import static server.RetrofitEndpoints.escape;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.StringReader;
import java.util.Map;
import java.util.UUID;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class TelecomEndpoints implements Endpoints {

    static final String[] BASE_PATHS = {"dsp/itcrmapinon/v1/api", "dsp/itcrmapipro/v1/api", "dsp/s/apis/v1"};

    @Override
    public void register(StubServer server) {
        for (String base : BASE_PATHS) {
            server.on("POST", base + "/invoice/getBalanceByAccountWithBillType", r -> accountBill(server, r));
            server.on("POST", base + "/coh/queryContractLite", r -> contracts(server, r));
            server.on("POST", base + "/bill/pastSixBills", r -> pastBills(server, r));
            server.on("POST", base + "/rater/queryAccumulatorList", r -> bySubscriber(server, r, "accumulators"));
            server.on("POST", base + "/rater/queryAccumulatorYesterdayList", r -> bySubscriber(server, r, "yesterday"));
            server.on("POST", base + "/bill/accountDetailBill", r -> eBill(server, r, "detail"));
            server.on("POST", base + "/bill/billMsisdns", r -> eBill(server, r, "msisdns"));
            server.on("POST", base + "/bill/chargeDetail", r -> eBillOfSubscriber(server, r, "charges"));
            server.on("POST", base + "/bill/callsDetail", r -> eBillOfSubscriber(server, r, "calls"));
        }
        server.on("GET", "dsp/super-app/isEbuAccount", r -> ebu(server, r));
        server.on("GET", "circle/telecomActivity", r -> activity(server, r));
        server.on("GET", "dsp/super-app/youngUsage", r -> youngUsage(server, r));
        server.on("POST", "bill/offerDetailInfo", r -> offers(server, r));
        server.on("POST", "dsp/crmapi/app/v1/ebpp/{path}", r -> billSoap(server, r));
        server.on("POST", "dsp/crmapi/app/v1/rpl/queryRPLBalance", r -> prepaidBalance(server, r));
    }

    /** The prepaid subscriber's balances and allowances; returnCode 4040 and no result for an unknown subscriber. */
    private static StubServer.Response prepaidBalance(StubServer server, StubServer.Request request) {
        JsonObject query = request.json().getAsJsonObject().getAsJsonObject("subscrierBalance");
        JsonObject number = query == null ? null : query.getAsJsonObject("subscriberNo");
        JsonElement result = data(server).getAsJsonObject("rplBalance").get(field(number, "subscriberNumber"));
        JsonObject body = new JsonObject();
        body.add("returnHeader", header("queryRPLBalance", result != null));
        body.add("querySubBalanceResult", result);
        return StubServer.Response.json(body);
    }

    /** The EBPP SOAP call: the request's CDATA holds an EBPP document; the answer is one inside getInfoReturn. */
    private static StubServer.Response billSoap(StubServer server, StubServer.Request request) throws Exception {
        Element ebpp = ebppDocument(request);
        String apiId = ebpp.getAttribute("APIId");
        JsonElement known = data(server).getAsJsonObject("ebpp").get(text(ebpp, "SubscriberNo"));
        JsonObject subscriber = known == null ? null : known.getAsJsonObject();
        String invoiceId = text(ebpp, "InvoiceID");
        if (subscriber != null && (invoiceId.isEmpty() || apiId.contains("API012-2"))) invoiceId = subscriber.get("latest").getAsString();
        JsonElement found = subscriber == null ? null : subscriber.getAsJsonObject("invoices").get(invoiceId);
        JsonObject invoice = found == null ? null : found.getAsJsonObject();
        StringBuilder out = new StringBuilder("<EBPP APIId=\"").append(escape(apiId)).append("\"><TrackingID>")
                .append(UUID.randomUUID()).append("</TrackingID>");
        String path = request.pathParams.get("path");
        if (subscriber == null) {
            out.append("<Status>1</Status><Description>unknown subscriber</Description>");
        } else if (invoice == null) {
            out.append("<Status>2</Status><Description>no bill ").append(escape(invoiceId)).append("</Description>");
        } else if ("soap012".equals(path) && apiId.contains("API012-1")) {
            out.append("<Status>0</Status><Description>OK</Description><InvoiceID>").append(escape(invoiceId)).append("</InvoiceID>");
            xml(out, invoice.getAsJsonObject("bill"));
            out.append("<Invoicelist>");
            for (Map.Entry<String, JsonElement> e : subscriber.getAsJsonObject("invoices").entrySet()) {
                JsonObject bill = e.getValue().getAsJsonObject().getAsJsonObject("bill");
                out.append("<Item><InvoiceID>").append(escape(e.getKey())).append("</InvoiceID>");
                xml(out, "BillDateYYMM", bill.get("BillDateYYMM"));
                xml(out, "PaymentMethod", bill.get("PaymentMethod"));
                out.append("</Item>");
            }
            out.append("</Invoicelist>");
        } else if ("soap012".equals(path) && apiId.contains("API012-2")) {
            out.append("<Status>0</Status><Description>OK</Description><InvoiceID>").append(escape(invoiceId)).append("</InvoiceID>");
            xml(out, invoice.getAsJsonObject("bill"));
            xml(out, "MsisdnList", subscriber.get("MsisdnList"));
        } else if ("soap008".equals(path) && apiId.contains("API008-5")) {
            out.append("<Status>0</Status><Description>OK</Description><InvoiceId>").append(escape(invoiceId)).append("</InvoiceId>");
            xml(out, invoice.getAsJsonObject("charges"));
        } else if ("soap008".equals(path) && apiId.contains("API008-6")) {
            out.append("<Status>0</Status><Description>OK</Description><InvoiceId>").append(escape(invoiceId)).append("</InvoiceId>");
            xml(out, invoice.getAsJsonObject("micro"));
        } else {
            out.append("<Status>2</Status><Description>no data for ").append(escape(path)).append("</Description>");
        }
        out.append("</EBPP>");
        return RetrofitEndpoints.soap(out.toString());
    }

    /** The object's members as elements. */
    private static void xml(StringBuilder out, JsonObject object) {
        if (object != null) for (Map.Entry<String, JsonElement> e : object.entrySet()) xml(out, e.getKey(), e.getValue());
    }

    /** The value as element(s) named name: an object's members inside, an array's items repeated, text escaped. */
    private static void xml(StringBuilder out, String name, JsonElement value) {
        if (value == null || value.isJsonNull()) return;
        if (value.isJsonArray()) {
            for (JsonElement item : value.getAsJsonArray()) xml(out, name, item);
            return;
        }
        out.append('<').append(name).append('>');
        if (value.isJsonObject()) xml(out, value.getAsJsonObject());
        else out.append(escape(value.getAsString()));
        out.append("</").append(name).append('>');
    }

    /** The EBPP document that an EBPP SOAP request's CDATA holds. */
    static Element ebppDocument(StubServer.Request request) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        Element envelope = factory.newDocumentBuilder().parse(new InputSource(new StringReader(request.body))).getDocumentElement();
        String inner = envelope.getElementsByTagName("xml").item(0).getTextContent().replaceFirst("^<\\?xml[^>]*\\?>", "");
        return factory.newDocumentBuilder().parse(new InputSource(new StringReader(inner))).getDocumentElement();
    }

    static String text(Element parent, String tag) {
        return parent.getElementsByTagName(tag).getLength() == 0 ? "" : parent.getElementsByTagName(tag).item(0).getTextContent();
    }


    private static JsonObject data(StubServer server) {
        return server.json("telecom.json").getAsJsonObject();
    }

    private static JsonObject header(String process, boolean found) {
        JsonObject header = new JsonObject();
        header.addProperty("processName", process);
        header.addProperty("returnCode", found ? "0000" : "4040");
        header.addProperty("returnMesg", found ? "OK" : "no data");
        return header;
    }

    private static String field(JsonObject body, String name) {
        JsonElement value = body == null ? null : body.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static StubServer.Response accountBill(StubServer server, StubServer.Request request) {
        String account = field(request.json().getAsJsonObject(), "accountId");
        JsonElement bill = data(server).getAsJsonObject("bills").get(account);
        JsonObject body = bill == null ? new JsonObject() : bill.getAsJsonObject().deepCopy();
        body.add("returnHeader", header("getBalanceByAccountWithBillType", bill != null));
        return StubServer.Response.json(body);
    }

    private static StubServer.Response contracts(StubServer server, StubServer.Request request) {
        JsonObject query = request.json().getAsJsonObject().getAsJsonObject("queryContractLiteRequest");
        JsonElement list = data(server).getAsJsonObject("contracts").get(field(query, "subscriberId"));
        JsonObject body = new JsonObject();
        body.add("returnHeader", header("queryContractLite", list != null));
        body.add("contractsHierarchyEntity", list == null ? new com.google.gson.JsonArray() : list);
        body.add("subInfo", data(server).getAsJsonObject("subInfo").get(field(query, "subscriberId")));
        return StubServer.Response.json(body);
    }

    private static StubServer.Response pastBills(StubServer server, StubServer.Request request) throws Exception {
        JsonElement list = data(server).getAsJsonObject("pastBills").get(decrypt(request.query.get("subscriberId")));
        JsonObject returnObj = new JsonObject();
        returnObj.addProperty("returnCode", list != null ? "0000" : "4040");
        JsonObject resultObj = new JsonObject();
        resultObj.add("invoiceInfoList", list == null ? new com.google.gson.JsonArray() : list);
        JsonObject body = new JsonObject();
        body.add("returnObj", returnObj);
        body.add("resultObj", resultObj);
        return StubServer.Response.json(body);
    }

    /** The details of the offers the request names, in its order; unknown ids are left out. */
    private static StubServer.Response offers(StubServer server, StubServer.Request request) {
        JsonObject known = data(server).getAsJsonObject("offers");
        com.google.gson.JsonArray infos = new com.google.gson.JsonArray();
        JsonElement ids = request.json().getAsJsonObject().get("offerList");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                if (!id.isJsonNull() && known.has(id.getAsString())) infos.add(known.get(id.getAsString()));
            }
        }
        JsonObject body = new JsonObject();
        body.add("returnHeader", header("queryOfferDetailInfo", infos.size() > 0));
        body.add("infos", infos);
        return StubServer.Response.json(body);
    }

    /** The subscriber's (the body's subscriberNo) entry of the data's section; code 4040 and no lists when unknown. */
    private static StubServer.Response bySubscriber(StubServer server, StubServer.Request request, String section) {
        String subscriber = field(request.json().getAsJsonObject(), "subscriberNo");
        JsonElement entry = data(server).getAsJsonObject(section).get(subscriber);
        JsonObject body = entry == null ? new JsonObject() : entry.getAsJsonObject().deepCopy();
        body.addProperty("code", entry == null ? "4040" : "0000");
        body.addProperty("subscriberNo", subscriber);
        return StubServer.Response.json(body);
    }

    /** The signed-in account's data of the section, or null without a known bearer token. */
    private static JsonObject ofAccount(StubServer server, StubServer.Request request, String section) {
        JsonObject owner = StartEndpoints.accountOf(server, request.header("Authorization"));
        if (owner == null) return null;
        JsonElement entry = data(server).getAsJsonObject(section).get(owner.get("userId").getAsString());
        return entry == null ? null : entry.getAsJsonObject();
    }

    /** The telecom tab's activity of the signed-in account (area "telecom"); status 404 otherwise. */
    private static StubServer.Response activity(StubServer server, StubServer.Request request) {
        JsonObject activity = "telecom".equals(request.field("area")) ? ofAccount(server, request, "activities") : null;
        JsonObject body = new JsonObject();
        body.addProperty("status", activity == null ? 404 : 200);
        body.addProperty("message", activity == null ? "no activity" : "OK");
        body.add("result", activity);
        return StubServer.Response.json(body);
    }

    /** The youth plan's use of the month the query names, for the signed-in account; 401 without one, 404 for an unknown month. */
    private static StubServer.Response youngUsage(StubServer server, StubServer.Request request) {
        JsonObject body = new JsonObject();
        if (StartEndpoints.accountOf(server, request.header("Authorization")) == null) {
            body.addProperty("status", "401");
            body.addProperty("message", "invalid token");
            return StubServer.Response.json(401, body);
        }
        JsonObject months = ofAccount(server, request, "youngUsage");
        JsonElement usage = months == null ? null : months.get(String.valueOf(request.field("month")));
        body.addProperty("status", usage == null ? "404" : "200");
        body.addProperty("message", usage == null ? "no usage" : "OK");
        body.add("result", usage);
        return StubServer.Response.json(body);
    }

    /** The invoice's (query invoiceId) bill detail or numbers of the data's eBills; returnCode 4040 and no data for an unknown invoice. */
    private static StubServer.Response eBill(StubServer server, StubServer.Request request, String part) {
        String invoiceId = String.valueOf(request.query.get("invoiceId"));
        JsonElement bill = data(server).getAsJsonObject("eBills").get(invoiceId);
        JsonObject result = new JsonObject();
        if (bill != null && "detail".equals(part)) result = bill.getAsJsonObject().getAsJsonObject("detail").deepCopy();
        if (bill != null && "msisdns".equals(part)) result.add("msisdnList", bill.getAsJsonObject().get("msisdns"));
        result.addProperty("invoiceId", invoiceId);
        return eBillAnswer(bill != null, result);
    }

    /**
     * The charges (acctSummChrgs) or calls (mpCsp.mpCspUsg) of one subscriber on one invoice: the app sends the
     * subscriber as the query's msisdn and the invoice as its subscriberId, both AES-encrypted; 4040 when unknown.
     */
    private static StubServer.Response eBillOfSubscriber(StubServer server, StubServer.Request request, String part) throws Exception {
        String invoiceId = decrypt(request.query.get("subscriberId"));
        String subscriber = decrypt(request.query.get("msisdn"));
        JsonElement bill = data(server).getAsJsonObject("eBills").get(invoiceId);
        JsonElement list = bill == null ? null : bill.getAsJsonObject().getAsJsonObject(part).get(subscriber);
        JsonObject result = new JsonObject();
        result.addProperty("invoiceId", invoiceId);
        JsonElement found = list == null ? new com.google.gson.JsonArray() : list;
        if ("charges".equals(part)) {
            result.add("acctSummChrgs", found);
        } else {
            JsonObject mpCsp = new JsonObject();
            mpCsp.add("mpCspUsg", found);
            result.add("mpCsp", mpCsp);
            result.addProperty("returnCount", found.getAsJsonArray().size());
        }
        return eBillAnswer(list != null, result);
    }

    private static StubServer.Response eBillAnswer(boolean found, JsonObject result) {
        JsonObject returnObj = new JsonObject();
        returnObj.addProperty("returnCode", found ? "0000" : "4040");
        returnObj.addProperty("returnMessage", found ? "OK" : "no data");
        JsonObject body = new JsonObject();
        body.add("returnObj", returnObj);
        body.add("resultObj", result);
        return StubServer.Response.json(body);
    }

    /** Whether the query's account is an enterprise (EBU) one, from the data's ebu; result null and status 404 when unknown. */
    private static StubServer.Response ebu(StubServer server, StubServer.Request request) {
        JsonElement known = data(server).getAsJsonObject("ebu").get(String.valueOf(request.query.get("accountId")));
        JsonObject body = new JsonObject();
        body.addProperty("status", known == null ? "404" : "200");
        body.addProperty("message", known == null ? "unknown account" : "OK");
        body.addProperty("success", known != null);
        body.add("result", known);
        return StubServer.Response.json(body);
    }

    /** The app's AES/ECB request encryption (AppUiHelper.encryptAes) undone; null or bad text gives "". */
    static String decrypt(String hex) throws Exception {
        if (hex == null || hex.isEmpty() || hex.length() % 2 != 0) return "";
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec("AES_KEY_16_BYTES".getBytes(java.nio.charset.StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(bytes), java.nio.charset.StandardCharsets.UTF_8);
    }
}
