package app.util.compare

import java.util.Comparator

// Order 0 compares in natural order, any other value in reverse order.
class ComparableComparator(val order: Int) : Comparator<Any> {

    /**
     * Both arguments are cast to Comparable, so any argument that is not Comparable throws
     * ClassCastException.
     */
    override fun compare(o1: Any, o2: Any): Int = when (order) {
        0 -> (o1 as Comparable<Any>).compareTo(o2)
        else -> (o2 as Comparable<Any>).compareTo(o1)
    }

    /**
     * Returns the other shared instance instead of wrapping this one, so reversing NATURAL twice
     * gives back NATURAL itself.
     */
    override fun reversed(): Comparator<Any> = when (order) {
        0 -> REVERSED
        else -> NATURAL
    }

    companion object {
        @JvmField
        val NATURAL = ComparableComparator(0)
        @JvmField
        val REVERSED = ComparableComparator(1)
    }
}
