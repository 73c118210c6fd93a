/*
 * Parses a stored ordinal or name into one of the product opening modes listed below, defaulting
 * to NONE when the name is null or unknown.
 */
package com.pelvotec.ui.product.data

import com.pelvotec.util.LogUtil

enum class ProductLayoutType {
    //直接外開瀏覽器
    OPEN_EXTERNAL_BROWSER,

    //應用內webview
    OPEN_EMBEDDED_WEBPAGE,

    //應用內指定寫好功能(一個按鈕)
    ACTION_PAGE_WITH_ONE_BTN,

    //應用內指定寫好功能(兩個按鈕)
    ACTION_PAGE_WITH_TWO_BTN,

    //應用內指定寫好具有領取促銷碼功能
    PROMOTION_CLAIM_PAGE,

    //直接外開app
    OPEN_EXTERNAL_APP,

    //應用內指定功能
    OPEN_ACTION_PAGE,

    //導向多個相同類別商品的頁面
    DO_SEE_MORE_OF_CATEGORY,

    NONE;

    companion object {
        fun getStatus(index: Int): ProductLayoutType {
            // There are nine constants, so the valid indexes are 0..8; getStatus(8) is NONE and 9
            // throws.
            return values()[index]
        }

        fun getTypeForName(name: String?): ProductLayoutType {
            LogUtil.i("ProductLayoutType:" + name)
            return try {
                valueOf(name!!)
            } catch (e: Exception) {
                LogUtil.exception(e)
                NONE
            }
        }
    }
}
