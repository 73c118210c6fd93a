/*
 * Models a nested response in which a status code and message wrap optional data holding one
 * voucher offer, its available quantity and the products it can be converted into.
 */
package com.pelvotec.retrofit.model.member

data class GetUserAvailableOfferResponse(
    val status_code: Int?,
    val message: String?,
    val data: Data?
) {
    data class Data(
        val userAvailableOffer: UserAvailableOffer?
    ) {
        /**
         * Every field may be null, and only the product list is var, so it can be reassigned after
         * construction.
         */
        data class UserAvailableOffer(
            val voucher_id: String?,
            val voucher_display_name: String?,
            val available_quantity: Int?,
            var convertable_products: List<ConvertableProduct>?
        ) {
            data class ConvertableProduct(
                val prod_id: Int?,
                val prod_display_name: String?,
                val prod_image: String?,
                val store_id: Int?,
                val store_display_name: String?,
                val store_short_display_name: String?
            )
        }
    }
}
