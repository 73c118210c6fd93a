/*
 * A mutable holder pairing a value that starts as null with a map that starts empty; the map
 * reference cannot change, but its contents can.
 */
package app.data;

import java.util.HashMap;

public final class PayloadHolder {
    public final HashMap map;
    public Object value;

    public PayloadHolder() {
        this.value = null;
        this.map = new HashMap();
    }
}
