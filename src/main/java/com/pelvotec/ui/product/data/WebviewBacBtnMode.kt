/*
 * Parses an ordinal or a name into the webview back-button mode, falling back to NONE.
 */
package com.pelvotec.ui.product.data

import com.pelvotec.util.LogUtil

enum class WebviewBacBtnMode {

    /**
     * 利用webview URL history 做返回功能
     */
    URL_HISTORY,

    /**
     * 在 js 內實作返回功能
     */
    JS_CALL,
    NONE;

    companion object {
        fun getStatus(index: Int): WebviewBacBtnMode {
            // Index 2 is NONE; an index of 3 or more throws.
            return WebviewBacBtnMode.values()[index]
        }

        fun getTypeForName(name: String?): WebviewBacBtnMode {
            return try {
                // A null name returns NONE directly, with no exception or log entry; only unknown
                // names reach the catch.
                if (name != null) {
                    WebviewBacBtnMode.valueOf(name)
                } else {
                    NONE
                }

            } catch (e: Exception) {
                LogUtil.exception(e)
                NONE
            }
        }
    }
}
