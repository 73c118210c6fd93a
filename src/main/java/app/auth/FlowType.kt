package app.auth

import com.pelvotec.util.LogUtil

/** The sign-on method a product or coupon names in its `sso_method`; names match the server's strings. */
enum class FlowType {
    ID_TOKEN_HINT,
    TURN_FLOW,
    REDIS_SESSION,
    DEVICE_CODE_FLOW,
    NONE;

    companion object {
        /** A null or unknown name is NONE. */
        @JvmStatic
        fun parseSsoMethodType(s: String?): FlowType =
            try {
                valueOf(s!!)
            } catch (e: Exception) {
                LogUtil.exception(e)
                NONE
            }
    }
}
