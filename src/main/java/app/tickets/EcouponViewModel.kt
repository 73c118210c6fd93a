package app.tickets

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiClient
import app.api.ECouponApi
import app.config.SessionState
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponseNew
import com.pelvotec.retrofit.model.member.GetTicketsBody
import kotlinx.coroutines.launch

/**
 * The ticket pages' model: the member's e-coupon tickets, their code checks and redemptions.
 * Each state has a private backing field, but the public property is the same MutableLiveData, so
 * observers can also write to it.
 */
class EcouponViewModel : ViewModel() {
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

    /** The tickets the gift step may give (TicketSelectGiftFragment): loading, then the list or FlushCompletion. */
    val giftOptionsState = MutableLiveData<CouponListState>()

    /** Loads the member's tickets that can be passed on, in the list order [sortType] ("0" newest first). */
    suspend fun giftOptions(sortType: String) {
        val response = ApiClient.ApiCallerDispatcher.call<GetECouponTicketsResponse>(1) {
            ApiClient.create(ECouponApi::class.java).getPassOnTickets(GetTicketsBody(SessionState.getUserId2().toString(), sortType))
        }
        val list = response?.ecoupons
        giftOptionsState.postValue(if (list != null) CouponListSuccess(list) else FlushCompletion)
    }

    /**
     * Loads the member's usable tickets in the list order [sort] into loadState (the coupon page's
     * list, headed by its sort row as EcouponLoader gives it): loading, then the list or FlushCompletion.
     */
    fun loadTickets(sort: TicketRecord) {
        mutableLoadState.postValue(LoadingState)
        viewModelScope.launch {
            val response = ApiClient.ApiCallerDispatcher.call<GetECouponTicketsResponse>(1) {
                ApiClient.create(ECouponApi::class.java).getUsableTickets(GetTicketsBody(SessionState.getUserId2().toString(), sort.value))
            }
            val list = response?.ecoupons
            mutableLoadState.postValue(if (list != null) CouponListSuccess(listOf(GetECouponTicketsResponse.Ecoupon(isHeader = true)) + list) else FlushCompletion)
        }
    }

    /**
     * Loads the member's used and expired tickets (the usage history, newest first) into
     * extraState: loading, then the list or FlushCompletion.
     */
    suspend fun getECouponTickets() {
        mutableExtraState.postValue(LoadingState)
        val response = ApiClient.ApiCallerDispatcher.call<GetECouponTicketsResponseNew>(1) {
            ApiClient.create(ECouponApi::class.java).getUnusableTickets(GetTicketsBody(SessionState.getUserId2().toString(), "0"))
        }
        val list = response?.result
        mutableExtraState.postValue(if (list != null) CouponListSuccess(list) else FlushCompletion)
    }

    fun verifyCode(code: String) {
        // FETCHING is posted before the coroutine starts, so the loading overlay shows before any
        // result arrives.
        mutableScanState.postValue(IvrCheckResult(ExchangeResultType.FETCHING, ""))
        viewModelScope.launch { CheckIvrCodeCoroutine(code, this@EcouponViewModel).run() }
    }

    fun redeem(params: ExchangeParams) {
        viewModelScope.launch { EcouponLoader(this@EcouponViewModel, params).load() }
    }

    /**
     * INIT clears a finished scan result, so observers stop acting on the last outcome.
     */
    fun reset() {
        mutableScanState.postValue(IvrCheckResult(ExchangeResultType.INIT, ""))
    }
}
