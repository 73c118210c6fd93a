/*
 * A bill adapter text row with an optional title, content, a showRed flag and a mutable isBottom
 * flag, all four compared in equals.
 */
package app.telecom.billing

class TelecomContentModel(val title: String?, val content: String, val showRed: Boolean, var isBottom:Boolean): BillAdapterItem() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TelecomContentModel) return false
        return title == other.title
                && content == other.content
                && showRed == other.showRed
                && isBottom == other.isBottom
    }

    override fun hashCode(): Int {
        // A null title hashes to 0 through Kotlin's nullable hashCode.
        var result = title.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + showRed.hashCode()
        result = 31 * result + isBottom.hashCode()
        return result
    }

    override fun toString(): String {
        return "TelecomContentModel(title=$title, content=$content, showRed=$showRed, isBottom=$isBottom)"
    }

}
