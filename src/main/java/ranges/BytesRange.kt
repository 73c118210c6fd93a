package ranges

import core.ViewFinder
import app.tasks.CaseSupplier
import shared.LoginNavigator

/**
 * Byte range with both bounds kept as given; no ordering between start and end is enforced.
 */
class BytesRange(val start: Int, val end: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so a subclass instance never equals a BytesRange.
        if (other == null || this::class.java != other::class.java) return false
        other as BytesRange
        return start == other.start && end == other.end
    }

    override fun hashCode(): Int {
        // Example: start 1, end 2 gives 31 * 1 + 2 = 33.
        var result: Int = start
        result = 31 * result + end.hashCode()
        return result
    }

    override fun toString(): String {
        // Null locale means String.format applies no localization to the two formatted bounds.
        val format = String.format(null, "%s-%s", LoginNavigator.formatBound(start), LoginNavigator.formatBound(end))
        return format
    }

    companion object {
        @JvmField
        val lazyValue = ViewFinder.createLazy(CaseSupplier(12))
    }
}
