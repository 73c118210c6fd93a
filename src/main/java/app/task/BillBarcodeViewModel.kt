/*
 * Fetches the account bill and converts it into barcode payment parameters, publishing an error
 * state through barcode when the request yields nothing.
 */
package app.task

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.ApiClient
import com.pelvotec.retrofit.ServiceFactory
import com.pelvotec.retrofit.model.bill.AccountBillParameter
import com.pelvotec.retrofit.model.bill.AccountBillResponse
import com.pelvotec.retrofit.model.bill.PaymentBarcodeParameter

class BillBarcodeViewModel : ViewModel() {
    /**
     * Internal so code in the module can post states, while outside readers see it only through
     * barcode.
     */
    internal val mutableBarcode = MutableLiveData<BarcodeState>()

    private val mutableStatus     = MutableLiveData<BarcodeState>()
    val barcode: LiveData<BarcodeState> get() = mutableBarcode
    val status:  LiveData<BarcodeState> get() = mutableStatus

    // Loads the account bill; posts the error state when no response arrives.
    suspend fun fetchBillBarcode(): PaymentBarcodeParameter? {
        val body = AccountBillParameter()
        val response: AccountBillResponse? = ApiClient.request(1) { ServiceFactory.BILL_SERVICE.queryAccountBill(body) }
        if (response == null) {
            mutableBarcode.postValue(BarcodeStates.ERROR)
            return null
        }
        // On success nothing is posted; the caller gets the parameters and decides what to
        // publish. Arguments are positional, so their order must match PaymentBarcodeParameter's
        // constructor, and each missing field becomes an empty string.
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
