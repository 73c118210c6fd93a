package app.receipt

import api.ApiClient
import api.RemoteCall
import com.pelvotec.retrofit.model.fridaywallet.GetReceiptDetailResponse

/**
 * Donate picks which detail endpoint is called: the electronic receipt's detail, or else the
 * scanned paper receipt's.
 */
suspend fun loadReceiptDetail(donate: Boolean, invoiceNo: String?, receiptDate: String?, viewModel: DonationViewModel) {
    val viewModelLiveData = viewModel.receiptDetail
    val receiptDetailResult = if (donate) {
        ApiClient.Dispatchers.ApiCallerDispatcher.call<GetReceiptDetailResponse>(1, RemoteCall(invoiceNo ?: "", receiptDate ?: "", null, 8))
    } else {
        ApiClient.Dispatchers.ApiCallerDispatcher.call<GetReceiptDetailResponse>(1, RemoteCall(invoiceNo ?: "", receiptDate ?: "", null, 9))
    }

    if (!donate) {
        // The donate field is cleared for non-donate lookups.
        receiptDetailResult?.donate = null
    }

    // Both "0000" and "200" count as success; a null result falls to the error branch, which posts
    // an empty response.
    if(receiptDetailResult?.code != "0000" && receiptDetailResult?.code != "200") {
        // error
        viewModelLiveData.postValue(GetReceiptDetailResponse())
    } else {
        // To Update UI
        viewModelLiveData.postValue(receiptDetailResult!!)
    }
    
}
