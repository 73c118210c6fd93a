package app.receipt

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvotec.util.LogUtil
import kotlinx.coroutines.launch

/** ReceiptListFragment's model: one month's receipts of a receipt type, [id] the month offset asked for. */
class MonthReceiptsViewModel : ViewModel() {
    val result = MutableLiveData<Any>()
    /**
     * Alias for result; both names refer to the same LiveData.
     */
    val resultState = result
    val id = MutableLiveData<Int>()
    val currentId = id
    val errorMessage = "財政部資料檢核異常或系統繁忙，請重新輸入或稍後再試，謝謝"

    fun loadReceipts(
        requestType : Int,
        receiptType: ReceiptType
    ) {
        LogUtil.i("$requestType")

        // postValue allows calling from any thread; the value is applied later on the main thread.
        this.id.postValue(requestType)

        // viewModelScope cancels the load when the ViewModel is cleared.
        viewModelScope.launch { ReceiptLoader(this@MonthReceiptsViewModel, receiptType, requestType).load(this) }
    }
}
