/*
 * String pair with a bracketed toString.
 */
package app.model;

import com.pelvotec.component.web.HelperUtil;

public final class NamedPair {

    public String name;
    public String value;

    public NamedPair(String str, String str2) {
        this.name = str;
        this.value = str2;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("[");
        sb.append(NamedPair.class.getSimpleName());
        sb.append("");
        sb.append(this.name);
        sb.append(",name=");
        // Before the helper call the builder holds "[NamedPair", then the name, then ",name="; a
        // name "a" gives "[NamedPaira,name=", and a null name appends "null".
        return HelperUtil.appendTwoStrings(sb, this.value, "]");
    }

    public NamedPair() {}
}
