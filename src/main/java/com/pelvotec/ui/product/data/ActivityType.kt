/*
 * Maps an ordinal or a name to an ActivityType; getTypeForName returns NONE instead of throwing
 * when the name is unusable.
 */
package com.pelvotec.ui.product.data

import com.pelvotec.util.LogUtil

enum class ActivityType {
    OPEN_EXTERNAL_BROWSER,
    OPEN_EMBEDDED_WEBPAGE,
    NONE;

    companion object {
        fun getStatus(index: Int): ActivityType {
            return ActivityType.values()[index]
        }

        fun getTypeForName(name: String?): ActivityType {
            LogUtil.i("ProductLayoutType:" + name)
            return try {
                // A null name fails at !! and an unknown name fails in valueOf; both are caught,
                // logged and turned into NONE.
                ActivityType.valueOf(name!!)
            } catch (e: Exception) {
                LogUtil.exception(e)
                NONE
            }
        }
    }
}
