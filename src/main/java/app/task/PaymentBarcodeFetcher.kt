/*
 * Loads a payment barcode for the view model and posts one state to barcodeState. It posts ERROR
 * for a missing parameter or a failed response, EMPTY when nothing is owed, and otherwise a
 * CVSPaySuccess. Auto-pay parameters also post a single-use openAuto event before the amount
 * check.
 */
package app.task

import api.ApiClient
import app.config.SingleUseValue
import com.pelvotec.retrofit.model.bill.PaymentBarcodeParameter
import com.pelvotec.retrofit.model.bill.PaymentBarcodeResponse
import app.file.BillRequest
suspend fun StoreBarcodeViewModel.fetchPaymentBarcode(
        externalParam: PaymentBarcodeParameter? = null
    ) {
        // Without a given parameter, load it first.
        val param = externalParam ?: fetchBarcodeParameter()
        if (param == null) {
            barcodeState.postValue(BarcodeStates.ERROR)
            return
        }

        if (param.dueDateType == "autoPay") {
            openAuto.postValue(SingleUseValue(true))
        }

        // Nothing left to pay: no barcode is requested.
        val subtotal = param.invoiceSubtotal_all?.toDoubleOrNull()?.toInt() ?: 0
        // A missing, non-numeric or below-one subtotal counts as 0; for example "0.5" becomes 0
        // and yields EMPTY.
        if (subtotal <= 0) {
            barcodeState.postValue(BarcodeStates.EMPTY)
            return
        }

        val barcodeRes = ApiClient.request<PaymentBarcodeResponse>(
            1,
            BillRequest(param, 2)
        )

        // Success needs status to be exactly "200". A null result still posts success, with null
        // barcodes, and the partial amount comes from previousBalanceAmount.
        if (barcodeRes?.status == "200") {
            barcodeState.postValue(
                CVSPaySuccess(
                    barcodeRes.result?.fullPaymentBarcode,
                    barcodeRes.result?.partPaymentBarcode,
                    param.invoiceSubtotal_all,
                    param.previousBalanceAmount
                )
            )
        } else {
            barcodeState.postValue(BarcodeStates.ERROR)
        }
    }
