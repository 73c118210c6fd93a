/*
 * Models a payment barcode reply: status fields plus a result holding optional full-payment and
 * part-payment barcodes, each split into three strings.
 */
package com.pelvotec.retrofit.model.bill

data class PaymentBarcodeResponse(
    val message: String?,
    val result: Result?,
    val status: String?,
    val success: Boolean?
) {
    data class Result(
        val fullPaymentBarcode: PaymentBarcode?,
        val partPaymentBarcode: PaymentBarcode?
    )

    data class PaymentBarcode(
        val barcode_1: String?,
        val barcode_2: String?,
        val barcode_3: String?
    )
}
