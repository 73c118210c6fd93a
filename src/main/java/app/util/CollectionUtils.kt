package app.util

/** Collection helpers. */
object CollectionUtils {
    /** A copy of [items], so the caller may change the original while iterating the copy. */
    @JvmStatic
    fun <T> snapshot(items: Collection<T>): List<T> = ArrayList(items)
}
