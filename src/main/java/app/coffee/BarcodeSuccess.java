/*
 * Carries the list from a successful barcode result as a ResultBase case. Equality, hash code and
 * text form all come from that list alone, so two instances holding equal lists compare equal.
 */
package app.coffee;

import java.util.ArrayList;

public final class BarcodeSuccess extends ResultBase {
    public final ArrayList data;

    public BarcodeSuccess(ArrayList data) {
        this.data = data;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            return (other instanceof BarcodeSuccess) && this.data.equals(((BarcodeSuccess) other).data);
        }
        return true;
    }

    public final int hashCode() {
        return this.data.hashCode();
    }

    public final String toString() {
        return "Success(data=" + this.data + ")";
    }
}
