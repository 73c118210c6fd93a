/*
 * Wraps 21 remote calls, each taking two strings, as top-level suspend functions, and RemoteCall
 * picks one of them by an integer so that the call can be passed around as a value. Most functions
 * forward straight to an API object from ApiServices. A few read SessionState flags at call time
 * to choose an endpoint path or a service object. RemoteCall's indices follow the order in which
 * the functions are declared, so adding or moving a function means renumbering the when branches.
 */
package api

import android.os.Build
import app.analytics.AppUiHelper
import app.api.RevokeTokenApi
import app.api.SessionApi
import app.api.SuperAppTokenApi
import app.api.TokenApi
import app.api.TokenProxyApi
import app.config.SessionState
import com.pelvotec.App
import com.pelvotec.retrofit.model.bill.BillCollectionInfoParameter
import com.pelvotec.retrofit.model.fridaywallet.DonateInvoiceParameter
import com.pelvotec.retrofit.model.fridaywallet.LoginElectronicReceiptParameter
import com.pelvotec.retrofit.model.fridaywallet.QueryReceiptDetailParameter
import com.pelvotec.retrofit.model.fridaywallet.RegisterElectronicReceiptParameter
import com.pelvotec.retrofit.model.member.GetSubDataParameter
import com.pelvotec.retrofit.model.member.GetTicketsBody
import com.pelvotec.retrofit.model.member.UseVoucherParameter
import retrofit2.Response as ApiResponse
import qa.PrefsUtil

suspend fun fetchCollectionInfo(firstArg: String, secondArg: String) = ApiServices.getOtpApi().getCollectionInfo(firstArg, secondArg, BillCollectionInfoParameter("googleplay"))
suspend fun fetchTurnOut(firstArg: String, secondArg: String) = ApiServices.getRewardApi().getTurnOut(firstArg, secondArg)
suspend fun fetchFridayTurn(firstArg: String, secondArg: String) = ApiServices.getOtpApi().getFridayTurn(firstArg, secondArg)
/**
 * The parameter object is built from fixed values and passed first, ahead of the two caller
 * strings.
 */
suspend fun fetchSubStatus(firstArg: String, secondArg: String) = ApiServices.getOtpApi().getSubStatus(GetSubDataParameter("", "android"), firstArg, secondArg)
// The endpoint base path depends on the current environment flags.
suspend fun fetchCallsDetail(firstArg: String, secondArg: String) = ApiServices.getOfferApi().queryCallsDetail(AppUiHelper.buildRequestParams(5, firstArg), "${if (SessionState.isGooglePlayStaging) "dsp/s/apis/v1" else if (SessionState.isNotificationOn) "dsp/itcrmapinon/v1/api" else "dsp/itcrmapipro/v1/api"}", AppUiHelper.encryptAes(secondArg), AppUiHelper.encryptAes(firstArg))
/**
 * Same path choice as fetchCallsDetail: the staging flag wins over the notification flag. With
 * both flags true the path is "dsp/s/apis/v1"; with both false it is "dsp/itcrmapipro/v1/api".
 * Both strings are encrypted and passed in swapped order, secondArg before firstArg, and firstArg
 * also feeds buildRequestParams.
 */
suspend fun fetchChargeDetail(firstArg: String, secondArg: String) = ApiServices.getOfferApi().queryChargeDetail(AppUiHelper.buildRequestParams(5, firstArg), "${if (SessionState.isGooglePlayStaging) "dsp/s/apis/v1" else if (SessionState.isNotificationOn) "dsp/itcrmapinon/v1/api" else "dsp/itcrmapipro/v1/api"}", AppUiHelper.encryptAes(secondArg), AppUiHelper.encryptAes(firstArg))
/**
 * The user id comes from SessionState via toString rather than from the caller, so only the other
 * two fields vary per call.
 */
suspend fun submitInvoiceDonation(firstArg: String, secondArg: String) = ApiServices.getParkingApi().donateInvoice(DonateInvoiceParameter(SessionState.userId2.toString(), firstArg, secondArg))
suspend fun bindElectronicReceipt(firstArg: String, secondArg: String) = ApiServices.getParkingApi().addAccountBarcode(LoginElectronicReceiptParameter(firstArg, secondArg))
suspend fun fetchReceiptDetail(firstArg: String, secondArg: String) = ApiServices.getParkingApi().getInvoiceDetail(QueryReceiptDetailParameter(firstArg, secondArg))
suspend fun fetchReceiptQrDetail(firstArg: String, secondArg: String) = ApiServices.getParkingApi().getInvoiceQrDetail(QueryReceiptDetailParameter(firstArg, secondArg))
suspend fun registerReceipt(firstArg: String, secondArg: String) = ApiServices.getParkingApi().registerElectronicReceipt(RegisterElectronicReceiptParameter(firstArg, secondArg))
/**
 * The service is cast at call time, so a homeService value that is not a SessionApi throws
 * ClassCastException here.
 */
suspend fun fetchSessionId(firstArg: String, secondArg: String) = (ApiServices.homeService.value as SessionApi).getSessionId(firstArg, secondArg)
/**
 * Sends the same request as fetchSessionId, routed through ApiCallerDispatcher.execute instead of
 * a direct call.
 */
suspend fun fetchSessionIdViaDispatcher(firstArg: String, secondArg: String) = ApiClient.ApiCallerDispatcher.execute { fetchSessionId(firstArg, secondArg) }
suspend fun fetchAuthToken(firstArg: String, secondArg: String): ApiResponse<*> {
    // isFirstRun selects the service object: true uses TokenProxyApi on eventService, false uses
    // SuperAppTokenApi on secondaryService. Both get the same grant type, firstArg, redirect
    // address and secondArg.
    return if (SessionState.isFirstRun) {
        (ApiServices.eventService.value as TokenProxyApi).queryToken("authorization_code", firstArg, "https://www.carrier.example/content/app/redirect.html", secondArg)
    } else {
        (ApiServices.secondaryService.value as SuperAppTokenApi).queryToken("authorization_code", firstArg, "https://www.carrier.example/content/app/redirect.html", secondArg)
    }
}
// The device id is generated once and kept in preferences under "did".
suspend fun fetchRefreshToken(firstArg: String, secondArg: String): ApiResponse<*> {
    // Unlike the other branch, the TokenProxyApi branch does not send secondArg. It sends only the
    // refresh value, the device id and Build.MODEL. The device id is read when the call is made,
    // so the first refresh after install creates and stores it.
    return if (SessionState.isFirstRun) {
        (ApiServices.eventService.value as TokenProxyApi).refreshToken("refresh_token", firstArg, run { val context = App.propertyDelegates.context; val v = PrefsUtil.getString(context, "did").let { if (it.isNullOrEmpty()) { val new = java.util.UUID.randomUUID().toString(); PrefsUtil.putString(context, "did", new); new } else it }; v }, Build.MODEL)
    } else {
        (ApiServices.secondaryService.value as SuperAppTokenApi).refreshToken("refresh_token", firstArg, secondArg, run { val context = App.propertyDelegates.context; val v = PrefsUtil.getString(context, "did").let { if (it.isNullOrEmpty()) { val new = java.util.UUID.randomUUID().toString(); PrefsUtil.putString(context, "did", new); new } else it }; v }, Build.MODEL)
    }
}
/**
 * Sends the same request as fetchRefreshToken, routed through ApiCallerDispatcher.execute.
 */
suspend fun fetchRefreshTokenViaDispatcher(firstArg: String, secondArg: String) = ApiClient.ApiCallerDispatcher.execute { fetchRefreshToken(firstArg, secondArg) }
suspend fun fetchRevokeToken(firstArg: String, secondArg: String): ApiResponse<*> {
    // The service split is keyed on isFirstRun, as for refresh, but it uses TokenApi on
    // transferService and RevokeTokenApi on tertiaryService. Only the second branch passes
    // secondArg, and both reuse the stored device id.
    return if (SessionState.isFirstRun) {
        (ApiServices.transferService.value as TokenApi).revokeToken("refresh_token", firstArg, run { val context = App.propertyDelegates.context; val v = PrefsUtil.getString(context, "did").let { if (it.isNullOrEmpty()) { val new = java.util.UUID.randomUUID().toString(); PrefsUtil.putString(context, "did", new); new } else it }; v }, Build.MODEL)
    } else {
        (ApiServices.tertiaryService.value as RevokeTokenApi).revokeToken("refresh_token", firstArg, secondArg, run { val context = App.propertyDelegates.context; val v = PrefsUtil.getString(context, "did").let { if (it.isNullOrEmpty()) { val new = java.util.UUID.randomUUID().toString(); PrefsUtil.putString(context, "did", new); new } else it }; v }, Build.MODEL)
    }
}
suspend fun fetchUsableTickets(firstArg: String, secondArg: String) = ApiServices.getWalletApi().getUsableTickets(GetTicketsBody(firstArg, secondArg))
suspend fun loginForPrize(firstArg: String, secondArg: String) = ApiServices.getCampaignApi().loginForPrize(firstArg, secondArg)
suspend fun resetOrUpdateEcouponStatus(firstArg: String, secondArg: String): ApiResponse<*> {
    // isRemembered true resets the ecoupon status through the wallet API. False updates it through
    // the campaign API's no-IVR call with the same two strings.
    return if (SessionState.isRemembered) {
        ApiServices.getWalletApi().resetEcouponStatus(firstArg, secondArg)
    } else {
        ApiServices.getCampaignApi().updateEcouponStatusNoIvr(firstArg, secondArg)
    }
}
suspend fun useVoucher(firstArg: String, secondArg: String) = ApiServices.getCampaignApi().useVoucher(UseVoucherParameter(firstArg, secondArg))

/**
 * One of the two-argument calls above as a request object for [ApiClient]: [kind] is the call's
 * place in this file, counted from 0.
 */
class RemoteCall(
    private val first: String,
    private val second: String,
    continuation: kotlin.coroutines.Continuation<*>?,
    private val kind: Int,
) : suspend () -> Any? {
    // The return type is Any? because each branch yields a different response type, and callers
    // must cast the result themselves. The first and second strings are passed through unchanged.
    override suspend fun invoke(): Any? =
        when (kind) {
            // Kind 0 is the first function in the file, so a RemoteCall built with kind 0 runs
            // fetchCollectionInfo.
            0 -> fetchCollectionInfo(first, second)
            1 -> fetchTurnOut(first, second)
            2 -> fetchFridayTurn(first, second)
            3 -> fetchSubStatus(first, second)
            4 -> fetchCallsDetail(first, second)
            5 -> fetchChargeDetail(first, second)
            6 -> submitInvoiceDonation(first, second)
            7 -> bindElectronicReceipt(first, second)
            8 -> fetchReceiptDetail(first, second)
            9 -> fetchReceiptQrDetail(first, second)
            10 -> registerReceipt(first, second)
            11 -> fetchSessionId(first, second)
            // Kinds 11 and 12 reach the same session request, with 12 going through the
            // dispatcher.
            12 -> fetchSessionIdViaDispatcher(first, second)
            13 -> fetchAuthToken(first, second)
            14 -> fetchRefreshToken(first, second)
            // Kinds 14 and 15 likewise differ only in dispatcher routing.
            15 -> fetchRefreshTokenViaDispatcher(first, second)
            16 -> fetchRevokeToken(first, second)
            17 -> fetchUsableTickets(first, second)
            18 -> loginForPrize(first, second)
            19 -> resetOrUpdateEcouponStatus(first, second)
            // Kind 20 is the last valid index. Any other value, including a negative one, falls
            // through to the exception below.
            20 -> useVoucher(first, second)
            else -> throw IllegalArgumentException("No API call $kind")
        }
}
