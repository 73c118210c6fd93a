package util

/** Helpers for the list answers of the wallet service. */
object ListUtil {
    /**
     * Makes the JSON text of a list answer parse as a list: blank text is an empty list and a lone
     * object is a list of one; any other text is given back as it is.
     */
    @JvmStatic
    fun fixJson(json: String): String {
        val text = json.trim()
        return when {
            text.isEmpty() -> "[]"
            text.startsWith("{") -> "[$text]"
            else -> text
        }
    }
}
