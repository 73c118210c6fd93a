/*
 * Runs one background step chosen by an integer kind. Many branches call the API through
 * ApiClient.ApiCallerDispatcher and post the result, or a status, to the view model held in
 * target. Other branches wait for a fixed delay and then restart a scanner, set up a view model or
 * hide progress views. The when in run casts target separately in each branch, so the caller must
 * pass the type that matches the kind. Branches that touch views without switching context depend
 * on run being called on the main thread.
 */
package app.tasks

import android.view.View
import android.widget.ProgressBar
import api.ApiCallContinuation
import api.ApiClient
import api.ApiServices
import api.ApiSuspendLambda
import app.analytics.NetworkType
import app.analytics.PrefetchHelper
import app.auth.LoginManager
import app.auth.LoginMode
import app.auth.LoginPageLoader
import app.config.SessionState
import app.file.BillRequest
import app.life.HomeViewModel
import app.life.SectionType
import app.tickets.BirthdayTicketsViewModel
import app.tickets.ListSuccess
import app.tickets.Success
import app.tickets.TicketsState
import app.receipt.ReceiptWinningViewModel
import com.pelvotec.App
import com.pelvotec.component.web.HelperUtil
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.fridaywallet.CheckStatusResponse
import com.pelvotec.retrofit.model.fridaywallet.GetReceiptWinningNumberResponse
import com.pelvotec.retrofit.model.member.BlessingCardResponse
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponseNew
import com.pelvotec.retrofit.model.member.GetTicketsBody
import com.pelvotec.retrofit.model.member.RecommendInfoResponse
import com.pelvotec.retrofit.model.sys.NoSignalResponse
import com.pelvotec.retrofit.model.sys.PartnerCategoryResponse
import com.pelvotec.ui.life.LifeFragment
import com.pelvotec.ui.login.LoginActivity
import com.pelvotec.ui.memberinfo.MemberInfoFragment
import com.pelvotec.ui.memberinfo.MemberInfoModel
import com.pelvotec.ui.parking.ParkingFeeScanFragment
import com.pelvotec.ui.paytaipei.PayTaipeiQrcodeFragment
import com.pelvotec.ui.paytaipei.PayTaipeiThreeStageBarcodeFragment
import com.pelvotec.ui.receipt.ReceiptScanFragment
import com.pelvotec.ui.splash.SplashActivity
import com.pelvotec.ui.tandc.FridayWalletTandCStatus
import com.pelvotec.ui.tickets.TicketCodeScanFragment
import com.pelvotec.ui.web.TasteWebFragment
import com.pelvotec.util.LogUtil
import com.google.gson.Gson
import com.pelvotec.Event
import com.pelvotec.toPhoneNumber
import input.InputFragment
import jobs.SplashMainLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import member.BlessingCardStatus
import member.BlessingCardViewModel
import com.pelvotec.ui.memberinfo.MemberInfoViewModel
import member.recommend.RecommendViewModel
import app.config.AppUtils
import app.life.UiFail
import wallet.WalletStatusViewModel

/**
 * Runs one of several unrelated background steps chosen by kind; target must be the exact type
 * that branch casts to, or the cast throws ClassCastException.
 * Kind 17 is dropped: a copy of androidx.datastore's internal file read (its store's `read()`),
 * which nothing in the app constructs; the served DataStore holds that code.
 */
class ResponseInterceptorStep(
    val kind: Int,
    val target: Any? = null,
) {

    /**
     * Every branch ends in Unit or in a postValue call, so the returned value carries no step
     * result. The work shows only through side effects on target, SessionState or stored strings.
     */
    suspend fun run(scope: CoroutineScope): Any? = when (kind) {
        0 -> {
            // prepare finishes before the circle page request is made.
            PrefetchHelper.prepare()
            // The result is stored even when it is null, replacing any earlier circle response.
            val response = ApiClient.ApiCallerDispatcher.call(1, ApiSuspendLambda(1, 25, null)) as CirclePageResponse?
            SessionState.circleResponse = response
            Unit
        }
        1 -> {
            // target must be a List. It is sent in a BillRequest together with the fixed value 12.
            val response = ApiClient.ApiCallerDispatcher.call(
                1,
                BillRequest(target as List<*>, 12)
            ) as NoSignalResponse?
            // 成功後將空清單存回sp
            if (response != null && response.status_code == 200) {
                // A null response or any status other than 200 leaves the saved list unchanged.
                AppUtils.saveString(App.instance, "ksm", Gson().toJson(arrayListOf<String>()))
            }
            Unit
        }
        2 -> {
            target as WalletStatusViewModel
            // Fetching is posted before the call, so observers see it while the request runs.
            target.uiState.postValue(Event(FridayWalletTandCStatus.Fetching))
            val response = ApiClient.ApiCallerDispatcher.call(1, ApiSuspendLambda(1, 14, null)) as CheckStatusResponse?
            if (!response?.tandc.isNullOrEmpty())
                target.uiState.postValue(Event(FridayWalletTandCStatus.ShowTAndC(response?.tandc ?: "")))
            else target.uiState.postValue(Event(FridayWalletTandCStatus.CheckStatusPass))
        }
        3 -> {
            // The wait comes before the cast, so a target of the wrong type fails only after 500
            // ms.
            delay(500)
            target as ReceiptScanFragment
            target.restartScan()
            Unit
        }
        4 -> {
            // A null response posts nothing and leaves winningNumbers as it was. A null list
            // inside a response is posted as an empty list.
            target as ReceiptWinningViewModel
            (ApiClient.ApiCallerDispatcher.call(1, ApiSuspendLambda(1, 16, null)) as GetReceiptWinningNumberResponse?)
                ?.let { response -> target.winningNumbers.postValue(response.winningNumbers.orEmpty()) }
            Unit
        }
        5 -> {
            // As in kind 4, a null response leaves recommendInfo unchanged.
            target as RecommendViewModel
            (ApiClient.ApiCallerDispatcher.call(1, ApiSuspendLambda(1, 28, null)) as RecommendInfoResponse?)
                ?.let { response -> target.recommendInfo.postValue(response) }
            Unit
        }
        6 -> {
            target as HomeViewModel
            // Unlike kind 9, this branch posts the result to refresh even when the call returns
            // null.
            val data = ApiClient.ApiCallerDispatcher.call(1) { ApiClient.create(PartnerCategoryApi::class.java).getPartnerCategories() } as PartnerCategoryResponse?
            target.refresh.postValue(data)
        }
        7 -> {
            target as SplashActivity
            // SplashMainLambda runs on the main dispatcher, and run suspends until it finishes.
            withContext(Dispatchers.Main, SplashMainLambda(target, null, 1))
            Unit
        }
        8 -> {
            target as LifeFragment
            // If lifeViewModel is null, the refresh is skipped and nothing else happens.
            target.lifeViewModel?.refresh()
            Unit
        }
        9 -> {
            target as HomeViewModel
            // A null result is turned into a UiFail for the REDEEM section instead of a refresh.
            val response = ApiClient.ApiCallerDispatcher.call(1) { ApiClient.create(PartnerCategoryApi::class.java).getPartnerCategories() } as PartnerCategoryResponse?
            if (response != null) {
                target.refresh.postValue(response)
            } else {
                target.navigation.postValue(UiFail("系統忙碌中", SectionType.REDEEM))
            }
        }
        10 -> {
            target as BlessingCardViewModel
            // LOADING is posted first, and then exactly one of ListSuccess or EMPTY follows.
            target.cardState.postValue(Event(BlessingCardStatus.LOADING))
            // success must be exactly true, so a null flag counts as failure. A successful
            // response with a null result gives ListSuccess with an empty list.
            val response = ApiClient.ApiCallerDispatcher.call(1, ApiSuspendLambda(1, 27, null)) as BlessingCardResponse?
            if (response != null && response.success == true) target.cardState.postValue(Event(ListSuccess(response.result ?: listOf())))
            else target.cardState.postValue(Event(BlessingCardStatus.EMPTY))
        }
        11 -> {
            // Uses the same delay-then-cast order as kind 3.
            delay(500)
            target as TicketCodeScanFragment
            target.setupScanner()
            Unit
        }
        12 -> {
            target as BirthdayTicketsViewModel
            // Empty is posted before the request, so it replaces whatever state was shown while
            // the request loads.
            target.liveState.postValue(TicketsState.Empty)
            // The user id is read from SessionState at call time. Success needs status 200 and a
            // non-null result; a null response or any other status posts Error.
            val couponResponse = ApiClient.ApiCallerDispatcher.call(
                1
            ) { ApiServices.getWalletApi().getUnusableTickets(GetTicketsBody(SessionState.getUserId2(), "ecoupon")) } as GetECouponTicketsResponseNew?

            if (couponResponse != null && couponResponse.status == 200 && couponResponse.result != null) {
                target.liveState.postValue(
                    Success(couponResponse.result!!)
                )
            } else {
                target.liveState.postValue(TicketsState.Error)
            }
        }
        13 -> {
            target as LoginActivity
            // The stored token is used only when the activity is neither adding nor switching an
            // account; otherwise an empty token is passed. isAddAccount and networkType must hold
            // values, because the non-null casts reject null.
            val token = if (!(target.isAddAccount.value as Boolean) && !target.isSwitchAccount()) {
                AppUtils.getString(App.instance, "rt") ?: ""
            } else ""
            // The URL is built on Dispatchers.Default, and only after that is the page loaded on
            // Dispatchers.Main.
            val url = withContext(Dispatchers.Default) { LoginManager.buildAuthUrl(target.authRequest(), target.networkType.value as NetworkType, token) }
            HelperUtil.logWithPrefix("Login url: ", url, LogUtil)
            withContext(Dispatchers.Main) { LoginPageLoader(target, url).load() }
            Unit
        }
        14 -> {
            // Here the cast comes before the 500 ms delay, so a target of the wrong type fails at
            // once.
            target as ProgressBar
            delay(500)
            // Nothing switches to the main dispatcher here, so changing visibility depends on run
            // already being on the main thread.
            target.visibility = View.GONE
        }
        15 -> {
            target as InputFragment
            // The field text is read once, when the continuation is built, so edits made after
            // this point are not sent.
            ApiClient.ApiCallerDispatcher.call<Any?>(1, ApiCallContinuation(target.inputField.text.toString(), null, 1))
            Unit
        }
        16 -> {
            target as TasteWebFragment
            // Both views are hidden together after five seconds, with no check on the page's
            // state.
            delay(5000)
            target.lottieProgress.visibility = View.GONE
            target.progressMask.visibility = View.GONE
        }
        18 -> {
            target as MemberInfoFragment
            val data = target.adapter
            // fetchProfile runs on every save, whether or not any field changed.
            LoginManager.fetchProfile(LoginMode.AutoLogin)
            if (data.emailChanged) {
                val viewModel = target.viewModel
                // If fields has no Email entry, an empty address is sent.
                val email = data.fields.find { it == MemberInfoModel.Email }?.content ?: ""
                viewModel.sendVerifiedMail(email)
            }

            // Only Birthday and Email items are copied back to the adapter's baseline; other fields
            // stay unchanged here.
            data.fields.forEach {
                when (it) {
                    MemberInfoModel.Birthday -> {
                        data.originalBirthday = it.content
                    }
                    MemberInfoModel.Email -> {
                        data.email = it.content
                    }
                    else -> {}
                }
            }
            // These flags are reset after the pending email is launched, so the check above must
            // read emailChanged first.
            data.birthdayChanged = false
            data.emailChanged = false
            Unit
        }
        19 -> {
            target as MemberInfoViewModel
            // The 300 ms wait and the profile fetch both finish before any stored value is read.
            delay(300)
            LoginManager.fetchProfile(LoginMode.AutoLogin)
            // Each missing stored value becomes an empty string, and so does a null from
            // toPhoneNumber, so all six entries get non-null content.
            target.fields.postValue(
                listOf(
                    MemberInfoModel.Account.also { it.content = SessionState.getMsisdn2().toPhoneNumber() ?: "" },
                    MemberInfoModel.Name.also { it.content = AppUtils.getString(App.instance, "un") ?: "" },
                    MemberInfoModel.NickName.also { it.content = AppUtils.getString(App.instance, "nn") ?: "" },
                    MemberInfoModel.Sex.also { it.content = AppUtils.getString(App.instance, "g") ?: "" },
                    MemberInfoModel.Email.also {
                        val email = AppUtils.getString(App.instance, "em")
                        // The e-mail is kept as stored: the adapter masks it for display, and the
                        // save compares and sends this value.
                        it.content = email ?: ""
                    },
                    MemberInfoModel.Birthday.also {
                        // 比較結果未使用
                        (AppUtils.getString(App.instance, "ive") ?: "") == "Y"
                        // The birthday comes from SessionState rather than from the stored strings
                        // used for the other entries.
                        it.content = SessionState.birth ?: ""
                    },
                )
            )
        }
        20 -> {
            // Like kinds 3 and 11, this branch waits before casting target.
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
            // Any kind not listed above, negatives included, reaches this branch and needs a
            // PayTaipeiThreeStageBarcodeFragment as target.
            delay(500)
            target as PayTaipeiThreeStageBarcodeFragment
            target.setupViewModel()
            Unit
        }
    }
}
