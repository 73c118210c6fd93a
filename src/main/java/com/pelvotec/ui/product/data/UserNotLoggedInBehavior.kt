/*
 * Parses an ordinal or a name into the action taken for a user who is not logged in, with NONE as
 * the fallback.
 */
package com.pelvotec.ui.product.data

import com.pelvotec.util.LogUtil

enum class UserNotLoggedInBehavior {

    OPEN_CUSTOMIZED_URL,

    OPEN_DEFAULT_LOGIN_ACTION_PAGE,

    NONE;

    companion object {
        fun getStatus(index: Int): UserNotLoggedInBehavior {
            return UserNotLoggedInBehavior.values()[index]
        }

        fun getTypeForName(name: String?): UserNotLoggedInBehavior {
            LogUtil.i("UserNotLoggedInBehavior:" + name)
            return try {
                // A null name becomes the string "null", which valueOf rejects, so it also ends in
                // NONE.
                UserNotLoggedInBehavior.valueOf(name.toString())
            } catch (e: Exception) {
                LogUtil.exception(e)
                NONE
            }
        }
    }
}
