/*
 * A bill adapter item carrying only a title string. Two instances are equal exactly when their
 * titles match, and the hash is the title's hash.
 */
package app.telecom.billing

internal class DetailNoDataModel(val title: String) : BillAdapterItem() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DetailNoDataModel) return false

        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        return title.hashCode()
    }

    override fun toString(): String {
        return "DetailNoDataModel(title=$title)"
    }
}
