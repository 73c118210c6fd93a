package com.pelvotec.retrofit.service

import com.pelvotec.retrofit.model.login.ChangePasswordParameter
import com.pelvotec.retrofit.model.login.GetProfileResponse
import com.pelvotec.retrofit.model.login.LoginServiceResponse
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse
import com.pelvotec.retrofit.model.member.GetEStoreOrdersParameter
import com.pelvotec.retrofit.model.member.GetEStoreOrdersResponse
import com.pelvotec.retrofit.model.member.GetFridayDealOrdersResponse
import com.pelvotec.retrofit.model.member.GetInProgressCampaignsResponse
import com.pelvotec.retrofit.model.member.GetMemberLevelResponse
import com.pelvotec.retrofit.model.member.GetMemberTorroLioResponse
import com.pelvotec.retrofit.model.member.GetPassOnOrderHistoryResponse
import com.pelvotec.retrofit.model.member.GetTransactionDetailResponse
import com.pelvotec.retrofit.model.member.GetUserAvailableBarcodeResponse
import com.pelvotec.retrofit.model.member.GetUserAvailableOfferResponse
import com.pelvotec.retrofit.model.member.GetUserAvailableVoucherResponse
import com.pelvotec.retrofit.model.member.GetUserVoucherOverviewResponse
import com.pelvotec.retrofit.model.member.LoginForPrizeParameter
import com.pelvotec.retrofit.model.member.LoginForPrizeResponse
import com.pelvotec.retrofit.model.member.PassOnOrderParameter
import com.pelvotec.retrofit.model.member.PassOnOrderResponse
import com.pelvotec.retrofit.model.member.RecommendInfoResponse
import com.pelvotec.retrofit.model.member.RegisterPromoAgentParameter
import com.pelvotec.retrofit.model.member.SendVerifyEmailBody
import com.pelvotec.retrofit.model.member.UseVoucherParameter
import com.pelvotec.retrofit.model.member.UseVoucherResponse
import com.pelvotec.retrofit.model.sys.FETMemberParameter
import com.pelvotec.retrofit.model.sys.FETMemberResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * The member's profile, levels, points, vouchers, tickets and orders. As in the other services,
 * every call returns Response, so callers check isSuccessful before reading body().
 */
interface MemberService {
    @GET("member/v1/profile")
    suspend fun getProfile(): Response<GetProfileResponse>

    @PUT("member/v1/profile")
    suspend fun updateProfile(@Body body: RequestBody): Response<LoginServiceResponse>

    @POST("member/changePassword")
    suspend fun changePassword(@Body parameter: ChangePasswordParameter): Response<LoginServiceResponse>

    @POST("member/v1/verifyEmail")
    suspend fun sendVerifyEmail(@Body body: SendVerifyEmailBody): Response<LoginServiceResponse>

    @POST("member/v1/isMember")
    suspend fun isFETMember(@Body parameter: FETMemberParameter): Response<FETMemberResponse>

    @GET("dsp/middle/member/torroLioBalance")
    suspend fun getMemberTorroLio(): Response<GetMemberTorroLioResponse>

    @GET("dsp/middle/member/level")
    suspend fun getMemberLevel(): Response<GetMemberLevelResponse>

    @GET("member/campaign/list")
    suspend fun getInProgressCampaigns(): Response<GetInProgressCampaignsResponse>

    @GET("member/v1/transactions")
    suspend fun getTransactionDetail(): Response<GetTransactionDetailResponse>

    @GET("member/v1/fridayDealOrders")
    suspend fun getFridayDealOrders(
        @Query("lines") lines: Int,
        @Query("curPage") curPage: Int
    ): Response<GetFridayDealOrdersResponse>

    @POST("member/v1/eStoreOrders")
    suspend fun getEStoreOrders(@Body parameter: GetEStoreOrdersParameter): Response<GetEStoreOrdersResponse>

    @GET("member/loginForPrize")
    suspend fun loginForPrize(): Response<LoginForPrizeResponse>

    @POST("member/v1/prize/store")
    suspend fun loginForPrizeAtStore(@Body parameter: LoginForPrizeParameter): Response<LoginForPrizeResponse>

    @GET("member/v1/eCouponTickets")
    suspend fun getECouponTickets(): Response<GetECouponTicketsResponse>

    @POST("member/v1/eCouponTickets/scan")
    suspend fun markScanCouponTickets(
        @Query("partnerPrefix") partnerPrefix: String,
        @Query("sn") snString: String,
        @Query("ivrCode") ivrCode: String
    ): Response<GetECouponTicketsResponse>

    @POST("member/v1/eCouponTickets/mark")
    suspend fun markECouponTickets(
        @Query("partnerPrefix") partnerPrefix: String,
        @Query("sn") snString: String
    ): Response<GetECouponTicketsResponse>

    @GET("member/recommendInfo")
    suspend fun getRecommendInfo(): Response<RecommendInfoResponse>

    @POST("member/v1/promoAgent")
    suspend fun registerPromoAgent(@Body parameter: RegisterPromoAgentParameter): Response<String>

    @GET("member/v1/vouchers")
    suspend fun getUserAvailableVoucher(): Response<GetUserAvailableVoucherResponse>

    @GET("member/v1/vouchers/overview")
    suspend fun getUserVoucherOverview(): Response<GetUserVoucherOverviewResponse>

    @GET("member/v1/vouchers/offer")
    suspend fun getUserAvailableOffer(@Query("voucherId") voucherId: String): Response<GetUserAvailableOfferResponse>

    @GET("member/v1/vouchers/barcodes")
    suspend fun getUserAvailableBarcode(@Query("voucherId") voucherId: String): Response<GetUserAvailableBarcodeResponse>

    @POST("member/voucher/use")
    suspend fun useVoucher(@Body parameter: UseVoucherParameter): Response<UseVoucherResponse>

    @POST("member/v1/passOn")
    suspend fun passOnOrder(@Body parameter: PassOnOrderParameter): Response<PassOnOrderResponse>

    @GET("member/v1/passOn/history")
    suspend fun getPassOnOrderHistory(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): Response<GetPassOnOrderHistoryResponse>
}
