/*
 * Wraps backend requests in parameterless suspend functions, each returning its response as Any?.
 * Each function reads its inputs from SessionState and calls an API interface obtained from
 * ApiServices. Some calls choose between endpoints or paths using session flags such as
 * isGooglePlayStaging, isNotificationOn, isRemembered or a zero userId. ApiSuspendLambda maps an
 * integer kind to one of these calls, so a request can be held as a plain suspend () -> Any? value
 * and run later. Session state is read when the call runs, not when the object is built.
 */
package api

import app.analytics.AppUiHelper
import app.config.SessionState
import com.pelvotec.retrofit.model.bill.SubStatusOnePageParameter
import com.pelvotec.retrofit.model.fridaywallet.CheckStatusParameter
import com.pelvotec.retrofit.model.fridaywallet.ConfirmTandCParameter
import com.pelvotec.retrofit.model.fridaywallet.GetInvoiceParameter
import com.pelvotec.retrofit.model.fridaywallet.GetRegionParameter
import com.pelvotec.retrofit.model.fridaywallet.QueryBillingWayParameter
import com.pelvotec.retrofit.model.fridaywallet.QueryDonateUnitParameter
import com.pelvotec.retrofit.model.fridaywallet.QueryMangUnitParameter
import com.pelvotec.retrofit.model.member.CheckBirthdayCouponParameter
import com.pelvotec.retrofit.model.survey.GetSurveyPageIdPara

/**
 * 各 API 调用的 suspend 函数。
 */

/** 依账号ID取得限定ID (getLimitedIdByUId) */
internal suspend fun fetchLimitedIdByUserId(): Any? =
    ApiServices.getRewardApi().getLimitedIdByUId(SessionState.getUserId2().toString())

/** 检查最新消息 (hasLatestNews) */
internal suspend fun checkHasLatestNews(): Any? =
    ApiServices.getOtpApi().hasLatestNews()

/** 取得FCoin OTP代码 (getTorroLioOtpCode) */
internal suspend fun fetchTorroLioOtpCode(): Any? =
    ApiServices.getPaymentApi().getTorroLioOtpCode()

/** 查询会员FCoin余额 (getMemberTorroLioBalance) */
internal suspend fun fetchMemberTorroLioBalance(): Any? =
    ApiServices.getOtpApi().getMemberTorroLioBalance()

/** 查询会员等级 (getMemberLevel) */
internal suspend fun fetchMemberLevel(): Any? =
    ApiServices.getOtpApi().getMemberLevel()

/** 获取会员标签 (getMemberTag) */
internal suspend fun fetchMemberTag(): Any? =
    ApiServices.getOtpApi().getMemberTag()

/** 取得会员ticket号 (getMemberTicketNo) */
internal suspend fun fetchMemberTicketNo(): Any? =
    ApiServices.getOtpApi().getMemberTicketNo()

/** 取得发票选单的问卷页面ID (getSurveyPageId Menu_Invoice) */
internal suspend fun fetchSurveyPageIdForInvoiceMenu(): Any? =
    ApiServices.getOtpApi().getSurveyPageId(GetSurveyPageIdPara("Menu_Invoice"))

/** 是否为ebu会员 (isEbuAccount) */
internal suspend fun checkEbuAccount(): Any? =
    ApiServices.getPaymentApi().isEbuAccount(SessionState.getAccountId2())

/** 取得过去六期账单 (queryPastSixBills) */
internal suspend fun fetchPastSixBills(): Any? {
    // Staging always uses the first path, whatever the notification flag says. Outside staging,
    // the path depends on isNotificationOn. For example, staging off and notifications on gives
    // "dsp/itcrmapinon/v1/api".
    val url = if (SessionState.isGooglePlayStaging) {
        "dsp/s/apis/v1"
    } else {
        // This branch is reached only when isGooglePlayStaging is false. Both outcomes end in
        // "/v1/api" and differ only in the segment before it.
        if (SessionState.isNotificationOn) {
            "dsp/itcrmapinon/v1/api"
        } else {
            "dsp/itcrmapipro/v1/api"
        }
    }
    // The subscriber ID goes through encryptAes before it is sent, while the request parameters
    // come from buildRequestParams with 7 and null; the chosen path comes before the query (Retrofit
    // takes no @Path after a @Query).
    return ApiServices.getOfferApi().queryPastSixBills(
        AppUiHelper.buildRequestParams(7, null),
        url,
        AppUiHelper.encryptAes(SessionState.getSubscriberId2())
    )
}

/** 查询订阅状态 (getSubStatusOnePage) */
internal suspend fun fetchSubStatusOnePage(): Any? =
    ApiServices.getRewardApi().getSubStatusOnePage(SubStatusOnePageParameter(SessionState.getSubscriberId2()))

/** 获取用户的标签 (getAllTagsByUid / getTagsByUid) */
internal suspend fun fetchTagsForUser(): Any? {
    // userId is read once, so the zero check and the id passed to getTagsByUid see the same value
    // even if the session changes in between.
    val userId = SessionState.userId
    // A userId of exactly 0L selects getAllTagsByUid, which takes no id. Any other value, such as
    // 42, is passed to getTagsByUid.
    return if (userId == 0L) {
        // This call sends no user id at all.
        ApiServices.getCardApi().getAllTagsByUid()
    } else {
        // The raw Long is passed here. Other calls in this file use the String from getUserId2()
        // instead.
        ApiServices.getCardApi().getTagsByUid(userId)
    }
}

/** 取得会员权益 (getMemberBenefits / getMemberBenefitsProd) */
internal suspend fun fetchMemberBenefits(): Any? =
    if (SessionState.isGooglePlayStaging) {
        // In staging, the benefits request goes to getMemberBenefits on the same receipt API.
        ApiServices.getReceiptApi().getMemberBenefits()
    } else {
        // Outside staging, getMemberBenefitsProd is used instead.
        ApiServices.getReceiptApi().getMemberBenefitsProd()
    }

/** 取得钱包资料 (getWalletData) */
internal suspend fun fetchWalletData(): Any? =
    ApiServices.getParkingApi().getWalletData()

/** 查询用户状态 (checkStatus) */
internal suspend fun fetchCheckStatus(): Any? =
    ApiServices.getFridayWalletApi().checkStatus(CheckStatusParameter())

/** 接受条款和条件 (confirmTandC) */
internal suspend fun confirmTandC(): Any? =
    ApiServices.getFridayWalletApi().confirmTandC(ConfirmTandCParameter())

/** 取得中奖列表 (getWinningList) */
internal suspend fun fetchWinningList(): Any? =
    ApiServices.getParkingApi().getWinningList()

/** 账卡解绑 (removeAccountBarcode) */
internal suspend fun removeAccountBarcode(): Any? =
    ApiServices.getParkingApi().removeAccountBarcode(EmptyRequest())

/** 获取寄送方式 (queryBillingWay) */
internal suspend fun queryBillingWay(): Any? =
    ApiServices.getFridayWalletApi().queryBillingWay(QueryBillingWayParameter())

/** 获取捐赠/公益 (queryDonateUnit) */
internal suspend fun queryDonateUnit(): Any? =
    ApiServices.getParkingApi().queryDonateUnit(QueryDonateUnitParameter(SessionState.getUserId2().toString()))

/** 取得发票 (getInvoice) */
internal suspend fun fetchInvoice(): Any? =
    ApiServices.getFridayWalletApi().getInvoice(GetInvoiceParameter())

/** 取得地区列表 (getRegion) */
internal suspend fun fetchRegion(): Any? =
    ApiServices.getFridayWalletApi().getRegion(GetRegionParameter())

/** 查询 MangUnit (queryMangUnit) */
internal suspend fun queryMangUnit(): Any? =
    ApiServices.getFridayWalletApi().queryMangUnit(QueryMangUnitParameter())

/** 取得活动列表 (getCampaignList) */
internal suspend fun fetchCampaignList(): Any? =
    ApiServices.getCampaignApi().getCampaignList()

/** 取得支付信息 (getPaymentInfo) */
internal suspend fun fetchPaymentInfo(): Any? =
    ApiServices.getPaymentApi().getPaymentInfo()

/** 取得用户活动 (getUserActivity) */
internal suspend fun fetchUserActivity(): Any? =
    (ApiServices.akamaiService.value as app.api.UserActivityApi).getUserActivity()

/** 检查生日优惠券 (checkBirthdayCoupon) */
internal suspend fun checkBirthdayCoupon(): Any? =
    ApiServices.getRewardApi().checkBirthdayCoupon(
        CheckBirthdayCouponParameter(
            if (SessionState.getBirth2().length == 8)
                SessionState.getBirth2().substring(0, 6) else SessionState.getBirth2()
        )
    )

/** 取得礼品卡图片 (getGiftCardPhoto) */
internal suspend fun fetchGiftCardPhoto(): Any? =
    ApiServices.giftCardService.getGiftCardPhoto()

/** 取得推荐信息 (getRecommendInfo) */
internal suspend fun fetchRecommendInfo(): Any? =
    ApiServices.getCampaignApi().getRecommendInfo()

/** 取得是否有未读的对奖纪录 (getTicketsUnreadFlag / getUnreadTicketFlag) */
internal suspend fun fetchTicketsUnreadFlag(): Any? =
    if (SessionState.isRemembered) {
        // When isRemembered is true, the flag comes from the wallet API's getUnreadTicketFlag.
        ApiServices.getWalletApi().getUnreadTicketFlag()
    } else {
        // Otherwise the campaign API's getTicketsUnreadFlag answers. The two calls go to different
        // interfaces, so their responses may not share a shape.
        ApiServices.getCampaignApi().getTicketsUnreadFlag()
    }

/**
 * One of the calls above as a request object for [ApiClient]: [kind] is the call's place in this
 * file, counted from 0.
 */
class ApiSuspendLambda(
    private val arity: Int,
    private val kind: Int,
    continuation: kotlin.coroutines.Continuation<*>?,
) : suspend () -> Any? {
    /**
     * Dispatches on kind each time invoke runs, so one instance can be invoked repeatedly and
     * repeats its request each time. A kind outside 0 to 29 throws IllegalArgumentException before
     * any request is made.
     */
    override suspend fun invoke(): Any? =
        when (kind) {
            // The class comment says kind follows the order of the functions above. Adding a call
            // means adding a branch here, and moving a function changes that stated order unless
            // these numbers are updated to match.
            0 -> fetchLimitedIdByUserId()
            1 -> checkHasLatestNews()
            2 -> fetchTorroLioOtpCode()
            3 -> fetchMemberTorroLioBalance()
            4 -> fetchMemberLevel()
            5 -> fetchMemberTag()
            6 -> fetchMemberTicketNo()
            7 -> fetchSurveyPageIdForInvoiceMenu()
            8 -> checkEbuAccount()
            // Kind 9 is the only call here that encrypts session data and picks its URL path at
            // run time.
            9 -> fetchPastSixBills()
            10 -> fetchSubStatusOnePage()
            // Kind 11 is the only branch whose request depends on whether userId is zero.
            11 -> fetchTagsForUser()
            12 -> fetchMemberBenefits()
            13 -> fetchWalletData()
            14 -> fetchCheckStatus()
            15 -> confirmTandC()
            16 -> fetchWinningList()
            17 -> removeAccountBarcode()
            18 -> queryBillingWay()
            19 -> queryDonateUnit()
            20 -> fetchInvoice()
            21 -> fetchRegion()
            22 -> queryMangUnit()
            23 -> fetchCampaignList()
            24 -> fetchPaymentInfo()
            // The cast to UserActivityApi throws ClassCastException if akamaiService.value is some
            // other type, so no request is sent in that case.
            25 -> fetchUserActivity()
            // An 8-character birth value is cut to its first 6 characters, so 19900215 becomes
            // 199002. A value of any other length is sent unchanged.
            26 -> checkBirthdayCoupon()
            27 -> fetchGiftCardPhoto()
            28 -> fetchRecommendInfo()
            // Kind 29 is the highest valid value. Any larger kind reaches the else branch and
            // throws.
            29 -> fetchTicketsUnreadFlag()
            else -> throw IllegalArgumentException("No API call $kind")
        }
}
