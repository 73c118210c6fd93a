/*
 * Name and value strings plus an untyped items list that toString leaves out.
 */
package app.model;

import com.pelvotec.component.web.HelperUtil;

import java.util.ArrayList;

public final class NamedValue {
    public String name;
    public String value;
    public NamedValue(String str, String str2) {
        this.name = str;
        this.value = str2;
    }
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("[");
        sb.append(NamedValue.class.getSimpleName());
        sb.append("");
        sb.append(this.name);
        sb.append(",name=");
        // Up to here the text is "[NamedValue", the name, then ",name="; a name "a" gives
        // "[NamedValuea,name=".
        return HelperUtil.appendTwoStrings(sb, this.value, "]");
    }
    public ArrayList items;

    public NamedValue() {}
}
