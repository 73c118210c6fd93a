package app.tickets

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Each state has a private backing field, but the public property is the same MutableLiveData, so
 * observers can also write to it.
 */
class TicketViewModel2 : ViewModel() {
    internal val mutableLoadState = MutableLiveData<Any>()
    val loadState = mutableLoadState

    private val mutableResultState = MutableLiveData<IvrCheckResult>()
    val resultState = mutableResultState

    private val mutableErrorMessage = MutableLiveData<String>()
    val errorMessage = mutableErrorMessage

    internal val mutableVoucherList = MutableLiveData<VoucherListState>()
    val voucherList = mutableVoucherList

    internal val mutableScanState = MutableLiveData<IvrCheckResult>()
    val scanState = mutableScanState

    internal val mutableExtraState = MutableLiveData<CouponListState>()
    val extraState = mutableExtraState

    fun verifyCode(code: String) {
        // FETCHING is posted before the coroutine starts, so the loading overlay shows before any
        // result arrives.
        mutableScanState.postValue(IvrCheckResult(ExchangeResultType.FETCHING, ""))
        viewModelScope.launch { CheckIvrCodeCoroutine(code, this@TicketViewModel2).run() }
    }

    fun redeem(params: ExchangeParams) {
        viewModelScope.launch { EcouponLoader(this@TicketViewModel2, params).load() }
    }

    /**
     * INIT clears a finished scan result, so observers stop acting on the last outcome.
     */
    fun reset() {
        mutableScanState.postValue(IvrCheckResult(ExchangeResultType.INIT, ""))
    }
}
