package app.receipt

import api.ApiClient
import api.ScanReceiptCall

/**
 * Sends the scanned receipt data; the call's result is not used.
 */
suspend fun saveReceipt(
    productCode: String,
    qrFormat: String,
    merchantId: String,
    qrValue: String,
    productName: String
) {
    // The returned value is dropped, so a failed save is not reported to the caller of
    // saveReceipt.
    ApiClient.dispatch<Any>(
        1,
        ScanReceiptCall(productCode, qrFormat, merchantId, qrValue, productName, null)
    )
}
