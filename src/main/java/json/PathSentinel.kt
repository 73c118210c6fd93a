package json

/**
 * The entry a JSON path level holds while it has no key yet; LoadingHelper.path prints nothing
 * for such a level.
 */
object PathSentinel {
    @JvmField
    val MARKER = Any()
}
