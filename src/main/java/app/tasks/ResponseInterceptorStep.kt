package app.tasks

import app.account.AccountStore
import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.viewModelScope
import api.ApiClient
import api.ApiRequestLambda
import api.ApiStringRequestLambda
import api.ApiSuspendLambda
import auth.AuthManager
import auth.LoginType
import auth.OpenLoginPageLambda
import com.pelvotec.App
import com.pelvotec.component.web.LogHelper
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.fridaywallet.CheckStatusResponse
import com.pelvotec.retrofit.model.fridaywallet.GetReceiptWinningNumberResponse
import com.pelvotec.retrofit.model.member.BlessingCardResponse
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponseNew
import com.pelvotec.retrofit.model.member.RecommendInfoResponse
import com.pelvotec.retrofit.model.sys.NoSignalResponse
import com.pelvotec.retrofit.model.sys.PartnerCategoryResponse
import com.pelvotec.ui.life.LifeFragment
import com.pelvotec.ui.login.LoginActivity
import com.pelvotec.ui.memberinfo.MemberInfoFragment
import com.pelvotec.ui.parking.ParkingFeeScanFragment
import com.pelvotec.ui.paytaipei.PayTaipeiQrcodeFragment
import com.pelvotec.ui.paytaipei.PayTaipeiThreeStageBarcodeFragment
import com.pelvotec.ui.receipt.ReceiptScanFragment
import com.pelvotec.ui.splash.SplashActivity
import com.pelvotec.ui.tickets.TicketCodeScanFragment
import com.pelvotec.ui.web.TasteWebFragment
import com.pelvotec.util.LogUtil
import com.google.gson.Gson
import core.AccountFormatter
import com.pelvotec.Event
import core.GlobalData
import format.EmailFormatter
import input.InputFragment
import jobs.SplashMainLambda
import jobs.UploadListLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loginflow.LoginUrlLambda
import member.BlessingCardStatus
import member.BlessingCardViewModel
import member.ECouponFailed
import member.ECouponLoaded
import member.ECouponLoading
import member.ECouponViewModel
import app.coffee.SuccessState
import memberdata.EmailSuspendLambda
import memberdata.MemberField
import com.pelvotec.ui.memberinfo.MemberInfoViewModel
import partner.PartnerViewModel
import member.recommend.RecommendViewModel
import redeem.ActionType
import redeem.RedeemMessage
import redeem.RedeemViewModel
import scopes.AppScopes
import store.StoreAccessor
import app.config.AppUtils
import wallet.ReceiptViewModel
import wallet.WalletStatusViewModel
import app.coffee.LoadingState
import app.life.UiFail

/**
 * Runs one of several unrelated background steps chosen by kind; target must be the exact type
 * that branch casts to, or the cast throws ClassCastException.
 */
class ResponseInterceptorStep(
    val kind: Int,
    val target: Any? = null,
) {

    /**
     * Returns the value of the chosen branch's last expression, often Unit; callers cannot rely on
     * a meaningful result for most kinds.
     */
    suspend fun run(scope: CoroutineScope): Any? = when (kind) {
        0 -> {
            AppScopes.logLaunch()
            val response = ApiClient.ApiCallerDispatcher.call(1, ApiSuspendLambda(1, 25, null)) as CirclePageResponse?
            GlobalData.circleResponse = response
            Unit
        }
        1 -> {
            val response = ApiClient.ApiCallerDispatcher.call(
                1,
                UploadListLambda(target as List<*>, null, 12)
            ) as NoSignalResponse?
            // 成功後將空清單存回sp
            if (response != null && response.status_code == 200) {
                // Only a 200 status clears the stored "ksm" list; a null response or any other
                // status keeps it.
                AppUtils.saveString(App.instance, "ksm", Gson().toJson(arrayListOf<String>()))
            }
            Unit
        }
        2 -> {
            target as WalletStatusViewModel
            target.uiState.postValue(Event(LoadingState))
            val response = ApiClient.ApiCallerDispatcher.call(1, ApiSuspendLambda(1, 14, null)) as CheckStatusResponse?
            if (!response?.tandc.isNullOrEmpty())
                target.uiState.postValue(Event(UiFail.Text(response?.tandc ?: "")))
            else target.uiState.postValue(Event(UiFail.None))
        }
        3 -> {
            // The 500 ms pause runs before the cast, so a wrong target type fails only after the
            // delay.
            delay(500)
            target as ReceiptScanFragment
            target.restartScan()
            Unit
        }
        4 -> {
            target as ReceiptViewModel
            (ApiClient.ApiCallerDispatcher.call(1, ApiSuspendLambda(1, 16, null)) as GetReceiptWinningNumberResponse?)
                ?.let { response -> target.winningNumbers.postValue(response) }
            Unit
        }
        5 -> {
            target as RecommendViewModel
            (ApiClient.ApiCallerDispatcher.call(1, ApiSuspendLambda(1, 28, null)) as RecommendInfoResponse?)
                ?.let { response -> target.recommendInfo.postValue(response) }
            Unit
        }
        6 -> {
            target as PartnerViewModel
            val data = ApiClient.ApiCallerDispatcher.call(1, ApiRequestLambda(1, 6, null)) as PartnerCategoryResponse?
            target.partnerCategories.postValue(data)
        }
        7 -> {
            target as SplashActivity
            withContext(Dispatchers.Main, SplashMainLambda(target, null, 1))
            Unit
        }
        8 -> {
            target as LifeFragment
            target.repository?.refresh()
            Unit
        }
        9 -> {
            target as RedeemViewModel
            val response = ApiClient.ApiCallerDispatcher.call(1, ApiRequestLambda(1, 6, null)) as PartnerCategoryResponse?
            if (response != null) {
                target.partnerCategories.postValue(response)
            } else {
                // Any null response is reported as a busy message, unlike the branch for kind 6,
                // which posts the null through.
                target.message.postValue(RedeemMessage("系統忙碌中", ActionType.REDEEM))
            }
        }
        10 -> {
            target as BlessingCardViewModel
            target.cardState.postValue(Event(BlessingCardStatus.LOADING))
            val response = ApiClient.ApiCallerDispatcher.call(1, ApiSuspendLambda(1, 27, null)) as BlessingCardResponse?
            if (response != null && response.success == true) target.cardState.postValue(Event(SuccessState(response.result ?: listOf())))
            else target.cardState.postValue(Event(BlessingCardStatus.EMPTY))
        }
        11 -> {
            delay(500)
            target as TicketCodeScanFragment
            target.setupScanner()
            Unit
        }
        12 -> {
            target as ECouponViewModel
            target.couponState.postValue(ECouponLoading)
            val couponResponse = ApiClient.ApiCallerDispatcher.call(
                1,
                ApiStringRequestLambda("ecoupon", null, 22)
            ) as GetECouponTicketsResponseNew?

            if (couponResponse != null && couponResponse.status == 200 && couponResponse.result != null) {
                target.couponState.postValue(
                    ECouponLoaded(couponResponse.result!!)
                )
            } else {
                target.couponState.postValue(ECouponFailed)
            }
        }
        13 -> {
            target as LoginActivity
            // A stored "rt" token is reused only when no fresh login is forced and no login intent
            // is present; otherwise an empty token is passed.
            val token = if (!target.forceNewLogin && !target.hasLoginIntent()) {
                AppUtils.getString(App.instance, "rt") ?: ""
            } else ""
            // The login URL is built off the main thread, then the page is opened on
            // Dispatchers.Main, so these two steps must stay in this order.
            val url = withContext(Dispatchers.Default, LoginUrlLambda(target, token, null, 14)) as String
            LogHelper.logWithPrefix("Login url: ", url, LogUtil)
            withContext(Dispatchers.Main, OpenLoginPageLambda(target, url, null))
            Unit
        }
        14 -> {
            target as ProgressBar
            delay(500)
            target.visibility = View.GONE
        }
        15 -> {
            target as InputFragment
            ApiClient.ApiCallerDispatcher.call(1, ApiStringRequestLambda(target.inputField.text.toString(), null, 1))
            Unit
        }
        16 -> {
            target as TasteWebFragment
            // The loading overlay is hidden after a fixed 5000 ms, whatever the page's load state.
            delay(5000)
            target.lottieProgress.visibility = View.GONE
            target.progressMask.visibility = View.GONE
        }
        17 -> {
            target as StoreAccessor
            target.store.read()
        }
        18 -> {
            target as MemberInfoFragment
            val data = target.state
            AuthManager.login(LoginType.AutoLogin)
            // The email update runs in the view model's scope, so it is not tied to this
            // coroutine; a missing Email item sends an empty string.
            if (data.emailPending) {
                val viewModel = target.viewModel
                val email = data.items.find { it == MemberField.Email }?.value ?: ""
                viewModel.viewModelScope.launch(block = EmailSuspendLambda(email, null, 0))
            }

            // Only Birthday and Email items are copied back to the state; other fields stay
            // unchanged here.
            data.items.forEach {
                when (it) {
                    MemberField.Birthday -> {
                        data.birthday = it.value
                    }
                    MemberField.Email -> {
                        data.email = it.value
                    }
                    else -> {}
                }
            }
            // These flags are reset after the pending email is launched, so the check above must
            // read emailPending first.
            data.isEditing = false
            data.emailPending = false
            Unit
        }
        19 -> {
            target as MemberInfoViewModel
            // The fields are posted only after the 300 ms delay and the auto login call.
            delay(300)
            AuthManager.login(LoginType.AutoLogin)
            target.fields.postValue(
                listOf(
                    MemberField.Account.also { it.value = AccountFormatter.format(AccountStore.getAccount()) ?: "" },
                    MemberField.Name.also { it.value = AppUtils.getString(App.instance, "un") ?: "" },
                    MemberField.NickName.also { it.value = AppUtils.getString(App.instance, "nn") ?: "" },
                    MemberField.Sex.also { it.value = AppUtils.getString(App.instance, "g") ?: "" },
                    MemberField.Email.also {
                        val email = AppUtils.getString(App.instance, "em")
                        // A null or empty stored email is not formatted, so the formatter never
                        // gets an empty value.
                        it.value = if (email.isNullOrEmpty()) "" else EmailFormatter.format(email)
                    },
                    MemberField.Birthday.also {
                        // 比較結果未使用
                        (AppUtils.getString(App.instance, "ive") ?: "") == "Y"
                        it.value = GlobalData.birthday ?: ""
                    },
                )
            )
        }
        20 -> {
            delay(500)
            target as ParkingFeeScanFragment
            target.setupScanner()
            Unit
        }
        21 -> {
            delay(500)
            target as PayTaipeiQrcodeFragment
            target.setupViewModel()
            Unit
        }
        else -> {
            delay(500)
            target as PayTaipeiThreeStageBarcodeFragment
            target.setupViewModel()
            Unit
        }
    }
}
