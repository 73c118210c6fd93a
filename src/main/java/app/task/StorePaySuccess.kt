/*
 * Barcode state that carries a loaded payment barcode parameter.
 */
package app.task

import com.pelvotec.retrofit.model.bill.PaymentBarcodeParameter

data class StorePaySuccess(
    val barcodeParameter : PaymentBarcodeParameter
) : BarcodeState()
