package cg

/**
 * How a web page's single sign-on is made (a product's or coupon's sso_method). A name that is not
 * listed, or none, is NONE.
 */
enum class FlowType {
    NONE,
    REDIS_SESSION,
    ID_TOKEN_HINT,
    TURN_FLOW,
    DEVICE_CODE_FLOW;

    companion object {
        @JvmStatic
        fun parseSsoMethodType(s: String?): FlowType = entries.firstOrNull { it.name == s } ?: NONE
    }
}
