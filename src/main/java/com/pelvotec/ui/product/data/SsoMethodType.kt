/*
 * Names the sign-on methods a target URL can require and parses an ordinal or a name into one,
 * with NONE for null or unknown names.
 */
package com.pelvotec.ui.product.data

import com.pelvotec.util.LogUtil

enum class SsoMethodType {
    DEVICE_CODE_FLOW,

    VAGUE_UID,

    ID_TOKEN_HINT,

    REDIS_SESSION,

    VAGUE_UID_AND_REDIS_SESSION,
    NONE;

    companion object {
        fun getStatus(index: Int): SsoMethodType {
            // getStatus(2) returns ID_TOKEN_HINT; any index outside 0..5 throws.
            return values()[index]
        }

        fun getTypeForName(name: String?): SsoMethodType {
            LogUtil.i("SsoMethodType:" + name)
            return try {
                valueOf(name!!)
            } catch (e: Exception) {
                LogUtil.exception(e)
                NONE
            }
        }
    }


}
