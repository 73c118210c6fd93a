package types

/** What a product page's button does: open its web address outside ([WEB]), open a React page ([RN]) or open it in the app's web page ([NATIVE]). */
enum class ActionTypeSupport {
    WEB,
    RN,
    NATIVE;

    companion object {
        /** The type named [name]; null for a missing or unknown name. */
        @JvmStatic
        fun parseActionType(name: String?): ActionTypeSupport? = values().firstOrNull { it.name == name }
    }
}
