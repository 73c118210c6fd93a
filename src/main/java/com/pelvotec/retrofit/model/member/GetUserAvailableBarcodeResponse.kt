package com.pelvotec.retrofit.model.member

/**
 * The barcodes a user holds, grouped by product. Every field is nullable, as in the other member
 * responses.
 */
data class GetUserAvailableBarcodeResponse(
    val status_code: Int?,
    val message: String?,
    val data: Data?
) {
    data class Data(
        val userAvailableBarcode: List<UserAvailableBarcode>?
    ) {
        data class UserAvailableBarcode(
            val prod_id: Int?,
            val prod_display_name: String?,
            val prod_image: String?,
            val store_id: Int?,
            val store_display_name: String?,
            val store_short_display_name: String?,
            val barcodes: List<Barcode>?
        ) {
            data class Barcode(
                val voucher_id: String?,
                val pincode: String?,
                val barcode_code1: String?,
                val barcode_code2: String?,
                val barcode_available_date: String?
            )
        }
    }
}
