/*
 * Maps notification types to enum constants by ordinal or by exact constant name, and logs each
 * lookup by name.
 */
package com.pelvotec.ui.notification.data

import com.pelvotec.util.LogUtil

enum class NotifyType {
    SURVEY ,
    UCC_TICKET,
    NORMAL,
    BILLING_DETAIL,
    COIN_HISTORY,NONE,
    DEEPLINK,
    CHECK_IN,
    OPEN_MGM,
    OPEN_USER_PROFILE,
    OPEN_TICKETS,
    OPEN_COIN_PAGE,
    OPEN_WEB,
    OPEN_MESSAGE,
    OPEN_PHONE_BILL;

    companion object{
        /**
         * The index must be 0 to 14; any other value throws.
         */
        fun getStatus(index: Int): NotifyType {
            return NotifyType.values()[index]
        }

        /**
         * A null or unmatched name is caught and yields NONE.
         */
        fun getTypeForName(name: String?): NotifyType {
            LogUtil.i("getTypeForName name "+name)
            return try {
                valueOf(name?: throw NullPointerException())
            } catch (e :Exception){
                LogUtil.exception(e)
                NONE
            }

        }
    }
}
