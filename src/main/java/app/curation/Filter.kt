package app.curation

/**
 * Fields whose presence bit is clear become null, so an absent key and an explicit null decode
 * alike.
 */
@oq.d_2
data class Filter(
    val name: String? = null,
    val value: List<String>? = null
) {
    // Fields whose bit is not set in seen keep their default value
    constructor(name: String?, seen: Int, value: List<String>?) : this(
        if ((seen and 1) == 0) null else name,
        if ((seen and 2) == 0) null else value
    )

    companion object {
        @JvmField
        val serializers = arrayOf<oq.a_2<*>?>(
            null,
            sq.c_2(sq.o1_2, 0)
        )
    }
}
