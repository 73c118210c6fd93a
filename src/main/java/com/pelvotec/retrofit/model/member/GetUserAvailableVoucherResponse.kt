/*
 * Nested data classes hold a response with a status code, a message and a Data object, whose list
 * of vouchers each carries a list of offers and several mutable fields.
 */
package com.pelvotec.retrofit.model.member

/**
 * All three properties are nullable with no defaults, so each must be passed when constructing and
 * null-checked when read.
 */
data class GetUserAvailableVoucherResponse(
        val status_code: Int?,
        val message: String?,
        val data: Data?
) {
    /**
     * A null list is distinct from an empty one, so callers must handle both.
     */
    data class Data(
            val userAvailableVoucher: List<UserAvailableVoucher>?
    ) {
        /**
         * Every property has a default, so a no-argument instance is valid. Because the vars such
         * as isExpand and expandHeight are constructor properties, changing them also changes
         * equals and hashCode.
         */
        data class UserAvailableVoucher(
                val voucher_id: String? = null,
                val voucher_display_name: String? = null,
                val voucher_expire_date: String? = null,
                val voucher_image: String? = null,
                val available_quantity: Int? = null,
                val total_quantity: Int? = null,
                var userAvailableOffer: List<UserAvailableOffer>? = emptyList(),
                var userAvailableProduct: String = "",
                var unreadBarcodeModels: MutableList<UnreadBarcodeModel> = mutableListOf(),
                var isExpand: Boolean = false,
                var expandHeight: Int = 0,
                var isExpired : Boolean = false,
                var giftAmount : Int = 0,
                val type : Int = 1
        ) {


            /**
             * Nothing here has a default, so every argument must be given. prod_image and
             * store_short_display_name are typed Any?, so their type must be checked before use.
             */
            data class UserAvailableOffer(
                    val prod_id: Int?,
                    val store_id: Int?,
                    val prod_display_name: String?,
                    val prod_image: Any?,
                    val create_at: String?,
                    val update_at: String?,
                    val voucher_id: Int?,
                    val store_display_name: String?,
                    val store_short_display_name: Any?
            )
        }
    }
}
