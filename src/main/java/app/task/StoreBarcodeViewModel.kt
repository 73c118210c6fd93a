/*
 * Fetches the account bill and maps it to barcode payment parameters, returning null when the
 * request yields no response. State is exposed read-only through barcode and status, which are
 * backed by internal and private live data.
 */
package app.task

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.ApiClient
import app.config.SingleUseValue
import com.pelvotec.retrofit.ServiceFactory
import com.pelvotec.retrofit.model.bill.AccountBillParameter
import com.pelvotec.retrofit.model.bill.AccountBillResponse
import com.pelvotec.retrofit.model.bill.PaymentBarcodeParameter

class StoreBarcodeViewModel : ViewModel() {
    // fetchPaymentBarcode posts the barcode here and raises openAuto for auto-pay bills.
    internal val barcodeState = MutableLiveData<BarcodeState>()
    internal val openAuto = MutableLiveData<SingleUseValue<Boolean>>()

    private val mutableStatus     = MutableLiveData<BarcodeState>()
    val barcode: LiveData<BarcodeState> get() = barcodeState
    val status:  LiveData<BarcodeState> get() = mutableStatus

    // Loads the account bill and maps it to the barcode payment parameters; missing values become "".
    suspend fun fetchBarcodeParameter(): PaymentBarcodeParameter? {
        val body = AccountBillParameter()
        // Each call builds a fresh AccountBillParameter with its default values.
        val response: AccountBillResponse? = ApiClient.request(1) { ServiceFactory.BILL_SERVICE.queryAccountBill(body) }
        // No state is posted here on failure, so the caller must handle null and publish any error
        // itself.
        if (response == null) {
            return null
        }
        // Argument order is positional and must stay aligned with PaymentBarcodeParameter's
        // constructor, ending with dueDateType and the two invoiceDueDate fields.
        return PaymentBarcodeParameter(
            response.cycleDate ?: "",
            response.dueDate ?: "",
            response.ebppAccountNo ?: "",
            response.invoiceSubTotal_ALL ?: "",
            response.previousBalanceAmount ?: "",
            response.invoiceBalance ?: "",
            response.dueDateType ?: "",
            response.invoiceDueDateT ?: "",
            response.invoiceDueDateM ?: ""
        )
    }
}
