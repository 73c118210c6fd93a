/*
 * Converts an ordinal or a name into a ProductButtonAction, with NONE as the fallback for a null
 * or unrecognised name.
 */
package com.pelvotec.ui.product.data

import com.pelvotec.util.LogUtil

enum class ProductButtonAction {

    OPEN_EXTERNAL,

    OPEN_WEBVIEW,

    NONE;

    companion object {
        fun getStatus(index: Int): ProductButtonAction {
            return ProductButtonAction.values()[index]
        }

        fun getTypeForName(name: String?): ProductButtonAction {
            LogUtil.i("ProductButtonAction name $name")
            return try {
                // valueOf is case-sensitive, so "open_webview" also ends in NONE.
                ProductButtonAction.valueOf(name!!)
            } catch (e: Exception) {
                LogUtil.exception(e)
                NONE
            }
        }
    }
}
