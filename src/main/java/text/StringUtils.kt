package text

/** String joining in the form the share texts are built with. */
object StringUtils {
    /** [first] followed by [second], each as its text ("null" for null), as `first + second` gives. */
    @JvmStatic
    fun combine(first: String?, second: String?): String = "$first$second"
}
