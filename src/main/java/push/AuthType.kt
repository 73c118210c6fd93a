package push

/** What a push notification opens when tapped; its type field names one of these. */
enum class AuthType {
    AUTH_TYPE_OUT_LINK,
    AUTH_TYPE_IN_LINK,
    AUTH_TYPE_TICKET,
    AUTH_TYPE_PURE_TEXT,
    AUTH_TYPE_BILL,
    AUTH_TYPE_REWARD,
    AUTH_TYPE_TAB,
    NONE;

    companion object {
        /** An unknown or missing type is NONE. */
        @JvmStatic
        fun parseAuthType(s: String?): AuthType = entries.firstOrNull { it.name == s } ?: NONE
    }
}
