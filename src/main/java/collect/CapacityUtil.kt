package collect

/** How far a growing array is enlarged (LoadingHelper.put and putAll). */
object CapacityUtil {
    /**
     * At least [minCapacity], and at least half as much again as [oldCapacity] so that repeated
     * adds grow the array only now and then; capped at Int.MAX_VALUE.
     */
    @JvmStatic
    fun expandedCapacity(oldCapacity: Int, minCapacity: Int): Int {
        if (minCapacity < 0) {
            throw IllegalArgumentException("cannot store more than Int.MAX_VALUE elements")
        }
        val grown = oldCapacity.toLong() + (oldCapacity shr 1) + 1
        return maxOf(grown, minCapacity.toLong()).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
    }
}
