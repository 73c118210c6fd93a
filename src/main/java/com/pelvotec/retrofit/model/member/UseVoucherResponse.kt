/*
 * Models a reply of status code, message and a nullable Data payload, with every field nullable.
 */
package com.pelvotec.retrofit.model.member

data class UseVoucherResponse(
    val status_code: Int?,
    val message: String?,
    val data: Data?
){

    /**
     * Data holds product, store, two barcode values, a date string and a pincode.
     */
    data class Data(
        val prod_id: Int?,
        val prod_display_name: String?,
        val prod_image: String?,
        val store_display_name: String?,
        val store_id: Int?,
        val barcode_code1: String?,
        val barcode_code2: String?,
        val barcode_available_date: String?,
        val pincode: String?
    )
}
