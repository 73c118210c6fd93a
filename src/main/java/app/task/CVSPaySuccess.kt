/*
 * Successful barcode state carrying the optional full and partial payment barcodes and their raw
 * amount strings.
 */
package app.task

import com.pelvotec.retrofit.model.bill.PaymentBarcodeResponse

data class CVSPaySuccess(
    val allBarcode : PaymentBarcodeResponse.PaymentBarcode?,
    val partBarcode : PaymentBarcodeResponse.PaymentBarcode?,
    val allAmount: String?,
    val partAmount: String?,
) : BarcodeState()
