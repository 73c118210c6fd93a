package app.receipt

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiClient
import api.RemoteCall
import app.config.SingleUseValue
import com.pelvotec.retrofit.model.fridaywallet.DonateInvoiceResponse
import com.pelvotec.retrofit.model.fridaywallet.GetReceiptDetailResponse
import kotlinx.coroutines.launch

/**
 * A receipt's detail page (ReceiptDetailFragment): the detail, the units it can be donated to,
 * and the donation itself.
 */
class DonationViewModel : ViewModel() {
    val receiptDetail = MutableLiveData<GetReceiptDetailResponse>()
    val donateUnitState = MutableLiveData<SingleUseValue<ResultBase>>()
    val donateState = MutableLiveData<SingleUseValue<ResultBase>>()

    /** Electronic receipts and paper ones are asked for at different endpoints. */
    suspend fun loadReceiptDetail(isElectronicReceipt: Boolean, invoiceNumber: String, invoiceDate: String) {
        loadReceiptDetail(isElectronicReceipt, invoiceNumber, invoiceDate, this)
    }

    suspend fun loadDonationList() {
        loadDonateUnits(this)
    }

    /**
     * Donates the receipt of carrier [phone] to unit [donateNo]: loading first, then an empty unit
     * list on code "0000" or the server's message.
     */
    fun queryOwnVehicleAndDonate(phone: String, donateNo: String) {
        viewModelScope.launch {
            donateState.postValue(SingleUseValue(DonationLoading))
            val response = ApiClient.ApiCallerDispatcher.call<DonateInvoiceResponse>(1, RemoteCall(phone, donateNo, null, 6))
            if (response?.code == "0000") {
                donateState.postValue(SingleUseValue(DonateUnitList(null)))
            } else {
                donateState.postValue(SingleUseValue(ErrorMessage(response?.message ?: "捐贈失敗")))
            }
        }
    }
}
