/*
 * Parses an ordinal or a name into a SubcategoryType, returning NONE on a null or unknown name.
 */
package com.pelvotec.ui.product.data

import com.pelvotec.util.LogUtil

enum class SubcategoryType {
    STANDARD_1x1_TITLE_DESC,
    STANDARD_2x3_TITLE_DESC,
    STANDARD_1X1_TITLE_PRICE,
    NONE;

    companion object {
        fun getStatus(index: Int): SubcategoryType {
            return SubcategoryType.values()[index]
        }

        /**
         * Matching is exact, so "STANDARD_1X1_TITLE_DESC" with a capital X yields NONE; unlike the
         * sibling parsers, the incoming name is not logged.
         */
        fun getTypeForName(name: String?): SubcategoryType {
            return try {
                SubcategoryType.valueOf(name!!)
            } catch (e: Exception) {
                LogUtil.exception(e)
                NONE
            }
        }
    }
}
