/*
 * Flattens one product and store entry together with one of its barcodes into a single row of
 * nullable fields. The secondary constructor copies the six product and store fields from the
 * outer entry and the five barcode fields from the nested barcode.
 */
package com.pelvotec.retrofit.model.member

data class UnreadBarcodeModel(
	val prod_id: Int?,
	val prod_display_name: String?,
	val prod_image: String?,
	val store_display_name: String?,
	val store_short_display_name: String?,
	val store_id: Int?,
	val pincode: String?,
	val barcode_code1: String?,
	val barcode_code2: String?,
	val barcode_available_date: String?,
	val voucher_id: String?
) {
    /**
     * Each call pairs one entry with one barcode and copies values as given, nulls included.
     * Calling it for each barcode of an entry repeats that entry's product and store values on
     * every result.
     */
    constructor(userAvailableBarcode: GetUserAvailableBarcodeResponse.Data.UserAvailableBarcode,
                barcode:GetUserAvailableBarcodeResponse.Data.UserAvailableBarcode.Barcode) :
            this(userAvailableBarcode.prod_id,
                userAvailableBarcode.prod_display_name,
                userAvailableBarcode.prod_image,
                userAvailableBarcode.store_display_name,
                userAvailableBarcode.store_short_display_name,
                userAvailableBarcode.store_id,
                barcode.pincode,
                barcode.barcode_code1,
                barcode.barcode_code2,
                barcode.barcode_available_date,
                barcode.voucher_id)
}
