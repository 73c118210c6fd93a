/*
 * Backs the member account menu. It holds the menu list and many LiveData streams, and each stream
 * has a "View" alias that points to the same object. The load methods check the session's access
 * token. They then launch coroutines in viewModelScope, which hand this view model to helper
 * loaders that fill the streams. The birthday coupon check runs a chain of gates: logout, non-FET,
 * customer type, birth month, and finally an API call. Each exit from the chain posts exactly one
 * status to couponResult.
 */
package app.member

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import api.ApiClient
import api.ApiSuspendLambda
import app.config.SessionState
import app.config.ServiceType
import app.home.TorroLioSourceType
import app.torrolio.BalanceState
import app.torrolio.BalanceTab
import app.torrolio.HistoryBalanceState
import app.service.ServiceSubModel
import app.tasks.ActionInvoker
import app.tickets.MemberStatus
import com.pelvotec.R
import com.pelvotec.retrofit.model.bill.CheckEBUResponse
import com.pelvotec.retrofit.model.member.CheckBirthdayCouponResponse
import com.pelvotec.util.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar

class AccountMenuViewModel : ViewModel() {
    /**
     * The list is built once, when the view model is created. The extra NoneFET entry therefore
     * reflects the session state at that moment, and nothing here rebuilds the list.
     */
    val menuItems = MutableLiveData<ArrayList<ServiceSubModel>>().apply { value = buildMenuItems() }
    /**
     * This alias is the same MutableLiveData object, not a read-only copy. A value set through
     * either name reaches the observers of both.
     */
    val menuItemsView: MutableLiveData<ArrayList<ServiceSubModel>> = menuItems

    val loadingState = MutableLiveData<LoadingState>()
    val loadingStateView: MutableLiveData<LoadingState> = loadingState

    val eventSignal = MutableLiveData<AccountMenuEvent?>()
    val eventSignalView: MutableLiveData<AccountMenuEvent?> = eventSignal

    val submitState = MutableLiveData<SubmitState?>()
    val submitStateView: MutableLiveData<SubmitState?> = submitState

    /**
     * Starts with an all-null model, so observers get a non-null value before the balance is first
     * loaded.
     */
    val userInfo = MutableLiveData<MemberTorroLioModel>().apply { value = MemberTorroLioModel(null, null, null) }
    val userInfoView: MutableLiveData<MemberTorroLioModel> = userInfo

    /**
     * Starts as null. setHistoryFilter only changes it once a loader has put a HistoryBalanceState
     * into it.
     */
    val balanceStatus = MutableLiveData<BalanceState?>().apply { value = null }
    val balanceStatusView: MutableLiveData<BalanceState?> = balanceStatus

    val ebuStatus = MutableLiveData<EbuState?>()
    val ebuStatusView: MutableLiveData<EbuState?> = ebuStatus

    val claimStatus = MutableLiveData<ClaimState?>()
    val claimStatusView: MutableLiveData<ClaimState?> = claimStatus

    val couponResult = MutableLiveData<MemberStatus?>()
    val couponResultView: MutableLiveData<MemberStatus?> = couponResult

    val navigation = MutableLiveData<MemberNavigation?>()
    val navigationView: MutableLiveData<MemberNavigation?> = navigation

    val dialogState = MutableLiveData<DialogState?>()
    val dialogStateView: MutableLiveData<DialogState?> = dialogState

    val toastMessage = MutableLiveData<ToastState?>()
    val toastMessageView: MutableLiveData<ToastState?> = toastMessage

    val refreshState = MutableLiveData<RefreshState?>()
    val refreshStateView: MutableLiveData<RefreshState?> = refreshState

    val historyFilter = MutableLiveData<HistoryFilterState?>()
    val historyFilterView: MutableLiveData<HistoryFilterState?> = historyFilter

    val cardState = MutableLiveData<CardUiState?>()
    val cardStateView: MutableLiveData<CardUiState?> = cardState

    val pointsState = MutableLiveData<PointsUiState?>()
    val pointsStateView: MutableLiveData<PointsUiState?> = pointsState

    val errorState = MutableLiveData<ErrorState?>()
    val errorStateView: MutableLiveData<ErrorState?> = errorState

    /** The member's service codes; a non-FET member may send coins only with "CBC" among them (TorroLioInfoClickHandler). */
    val serviceCodes = MutableLiveData<List<String>?>()

    /** The coin page's selected history tab, which each newly loaded list keeps (BalanceListCoroutine). */
    var historyTab = BalanceTab.OBTAIN

    /**
     * Stores the tab so that later list loads keep it. It then changes the current history state
     * in place and posts the same object again, so observers redraw with the new tab.
     */
    fun setHistoryFilter(filter: BalanceTab) {
        historyTab = filter
        if (balanceStatus.value is HistoryBalanceState) {
            val current = balanceStatus.value as HistoryBalanceState
            current.tab = filter
            balanceStatus.postValue(current)
        }
    }

    fun loadBirthdayCoupon() {
        // LiveData.postValue dispatches only the latest pending value. With no token, observers
        // may see CircleUiState without ever seeing DataState.
        loadingState.postValue(DataState)
        if (SessionState.accessToken2.isEmpty()) {
            loadingState.postValue(CircleUiState)
            couponResult.postValue(null)
            return
        }
        // This coroutine is tied to viewModelScope, so it is cancelled when the ViewModel
        // is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            // Runs on the IO dispatcher, parallel to the home data load below. The two coroutines
            // have no set order relative to each other.
            checkBirthdayCoupon()
        }
        // The member tab's data (level, benefits, cards, blocks), whose end ends the load.
        viewModelScope.launch(Dispatchers.IO) { with(HomeDataLoader(this@AccountMenuViewModel)) { invoke() } }
    }

    /**
     * Without a token this returns without posting anything. Otherwise the list loads on
     * viewModelScope's default main dispatcher.
     */
    fun loadBalanceHistory() {
        if (SessionState.accessToken2.isEmpty()) {
            return
        }
        viewModelScope.launch {
            BalanceListCoroutine(this@AccountMenuViewModel).run()
        }
    }

    /** Loads the coin history list into [balanceStatus], in the caller's coroutine. */
    suspend fun balanceListByCType() = BalanceListCoroutine(this).run()

    /** Reloads the member's coin balance into [userInfo]. */
    fun refreshBalance() {
        // Unlike the load methods above, this does not check the access token first.
        viewModelScope.launch {
            TorroLioCoroutine(this@AccountMenuViewModel).run()
        }
    }

    /** Loads the member's tag (MemberTagLoader). */
    fun getRemoteTag() {
        viewModelScope.launch {
            MemberTagLoader(this@AccountMenuViewModel).load()
        }
    }

    /** The phone-shop tab clears the member QR code pop-up's flag when it shows. */
    var qrCodePopVisible = false

    /**
     * This is a plain field, not LiveData, so resetting it notifies no observer.
     */
    fun removeQRCodePopVisibilityFlag() {
        qrCodePopVisible = false
    }

    /**
     * The gates run in order, and the first failing gate decides the status. A logged-out member
     * gets null, and a non-FET member gets TYPE_NONFET before any network call is made.
     */
    suspend fun checkBirthdayCoupon() {
        if (SessionState.resolvePaidType(SessionState) == TorroLioSourceType.Logout) {
            couponResult.postValue(null)
            return
        }
        if (SessionState.resolvePaidType(SessionState) == TorroLioSourceType.NoneFET) {
            couponResult.postValue(MemberStatus.TYPE_NONFET)
            return
        }
        val customerType = getCustomerType()
        // Any result other than CBU leads to TYPE_EBU, including NONE when the lookup fails.
        if (customerType != CheckEBUResponse.CustomerType.CBU) {
            couponResult.postValue(MemberStatus.TYPE_EBU)
            return
        }
        val inBirthdayMonth = try {
            // For birth2 "19900315", substring(4, 6) is "03", which becomes 3 - 1 = 2. That equals
            // Calendar.MONTH in March, so the member is in the birthday month. A string whose
            // length is not 8 counts as not in the birthday month.
            if (SessionState.birth2.length == 8) {
                // Characters 4..5 of the 8-digit birth date hold the 1-based month
                val birthdayMonth = SessionState.birth2.substring(4, 6).toInt() - 1
                val currentMonth = Calendar.getInstance().get(Calendar.MONTH)
                birthdayMonth == currentMonth
            } else {
                false
            }
        } catch (e: Exception) {
            LogUtil.exception(e)
            false
        }
        if (!inBirthdayMonth) {
            couponResult.postValue(MemberStatus.TYPE_NOT_BITHDAY_MONTH)
            return
        }
        val birthdayCouponResponse: CheckBirthdayCouponResponse? = ApiClient.ApiCallerDispatcher.call(1, ApiSuspendLambda(1, 26, null))
        // Only the exact status "NOT_CLAIMED" counts as unclaimed. A null response or any other
        // status posts TYPE_CLAIMED.
        if (birthdayCouponResponse?.result?.claimStatus == "NOT_CLAIMED") {
            couponResult.postValue(MemberStatus.TYPE_NOT_CLAIMED)
        } else {
            couponResult.postValue(MemberStatus.TYPE_CLAIMED)
        }
    }

    /**
     * The customer type is cached in SessionState. It is fetched again only while the cache is
     * null or NONE, so a failed lookup is retried on the next call. A null response stores null,
     * and the method then returns NONE.
     */
    suspend fun getCustomerType(): CheckEBUResponse.CustomerType {
        if (SessionState.customerType == null || SessionState.customerType == CheckEBUResponse.CustomerType.NONE) {
            val ebuResponse: CheckEBUResponse? = ApiClient.ApiCallerDispatcher.call(1, ApiSuspendLambda(1, 8, null))
            SessionState.customerType = ebuResponse?.customerType
        }
        return SessionState.customerType ?: CheckEBUResponse.CustomerType.NONE
    }

    /**
     * Four entries are always present. A fifth, for changing the number, is appended only for
     * NoneFET members.
     */
    fun buildMenuItems(): ArrayList<ServiceSubModel> {
        val listItems = arrayListOf(
            ServiceSubModel("個人資料維護", R.drawable.ic_member_info, listener = ActionInvoker(25)),
            ServiceSubModel("密碼變更", R.drawable.ic_sub_change_password, listener = ActionInvoker(26)),
            ServiceSubModel("權限設定", R.drawable.ic_permission, listener = ActionInvoker(27)),
            ServiceSubModel("登入門號管理", R.drawable.ic_manage_account, listener = ActionInvoker(28))
        )
        if (SessionState.resolvePaidType(SessionState) == TorroLioSourceType.NoneFET) {
            listItems.add(ServiceSubModel(ServiceType.CHANGE_MSISDN.title, R.drawable.ic_member_change_number, listener = ActionInvoker(29)))
        }
        return listItems
    }
}
