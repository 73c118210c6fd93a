/*
 * Models a byte range by its start and end, with value equality. It prints as start-end, and
 * Int.MAX_VALUE on either side prints as nothing.
 */
package ranges

import app.tasks.CaseSupplier
import java.util.regex.Pattern

class BytesRange(val start: Int, val end: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class comparison means a subclass instance never equals a BytesRange with the
        // same bounds.
        if (other == null || this::class.java != other::class.java) return false
        other as BytesRange
        return start == other.start && end == other.end
    }

    /**
     * Gives 31 * start + end, in line with equals; for example, (0, 99) hashes to 99.
     */
    override fun hashCode(): Int {
        var result: Int = start
        result = 31 * result + end.hashCode()
        return result
    }

    override fun toString(): String {
        // A null locale means no localization is applied. For example, (100, Int.MAX_VALUE) gives
        // "100-".
        return String.format(null, "%s-%s", formatBound(start), formatBound(end))
    }

    companion object {
        @JvmField
        val lazyValue = lazy(CaseSupplier(12))

        /** The separators of a Content-Range header ("bytes 0-99/200"). */
        val headerPattern: Pattern get() = lazyValue.value as Pattern

        /** An open bound (Int.MAX_VALUE) is written as nothing. */
        private fun formatBound(value: Int): String = if (value == Int.MAX_VALUE) "" else value.toString()
    }
}
