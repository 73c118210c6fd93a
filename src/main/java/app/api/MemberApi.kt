package app.api

import com.pelvotec.retrofit.model.login.ChangePasswordParameter
import com.pelvotec.retrofit.model.BaseResponse
import com.pelvotec.retrofit.model.member.GetInProgressCampaignsResponse
import com.pelvotec.retrofit.model.member.LoginForPrizeResponse
import com.pelvotec.retrofit.model.member.RecommendInfoResponse
import com.pelvotec.retrofit.model.member.UseVoucherParameter
import com.pelvotec.retrofit.model.member.UseVoucherResponse
import com.pelvotec.retrofit.model.member.GetTicketsUnreadFlag
import com.pelvotec.retrofit.model.member.BlessingCardResponse
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse
import com.pelvotec.retrofit.model.member.GetPassOnOrderHistoryResponse
import com.pelvotec.retrofit.model.member.NoneMemberPassOnOrderParameter
import com.pelvotec.retrofit.model.member.NoneMemberPassOnOrderResponse
import retrofit2.http.PUT
import retrofit2.http.Path
import com.pelvotec.retrofit.model.member.CheckConfirmStatusResponse
import com.pelvotec.retrofit.model.member.UpdateConfirmStatusParameter
import com.pelvotec.retrofit.model.member.UpdateConfirmStatusResponse
import com.pelvotec.retrofit.model.member.QueryEventContractParameter
import com.pelvotec.retrofit.model.pro360.Pro360OrderResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

// ======================
//     Member API
// ======================

/** The member service: campaigns, prizes, vouchers and the password. */
interface MemberApi {

    @GET("member/campaign/list")
    suspend fun getCampaignList(): Response<GetInProgressCampaignsResponse>

    @GET("member/recommendInfo")
    suspend fun getRecommendInfo(): Response<RecommendInfoResponse>

    @GET("member/loginForPrize")
    suspend fun loginForPrize(
        @Query("ticketNo") ticketNo: String,
        @Query("code") code: String
    ): Response<LoginForPrizeResponse>

    @POST("member/voucher/use")
    suspend fun useVoucher(@Body parameter: UseVoucherParameter): Response<UseVoucherResponse>

    @POST("member/changePassword")
    suspend fun changePassword(@Body parameter: ChangePasswordParameter): Response<BaseResponse<Any>>

    @GET("member/ecoupon/unreadFlag")
    suspend fun getTicketsUnreadFlag(): Response<GetTicketsUnreadFlag>

    @GET("member/giftCard/photo")
    suspend fun getGiftCardPhoto(): Response<BlessingCardResponse>

    @PUT("member/ecoupon/status/{partner_prefix}/{sn_string}")
    suspend fun updateEcouponStatus(
        @Path("partner_prefix") partnerPrefix: String,
        @Path("sn_string") sn: String,
        @Query("ivr_code") ivrCode: String
    ): Response<GetECouponTicketsResponse>

    @PUT("member/ecoupon/status/{partner_prefix}/{sn_string}")
    suspend fun updateEcouponStatusNoIvr(
        @Path("partner_prefix") partnerPrefix: String,
        @Path("sn_string") sn: String
    ): Response<GetECouponTicketsResponse>

    @GET("member/v1/passOn/history")
    suspend fun getPassOnOrderHistory(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): Response<GetPassOnOrderHistoryResponse>

    @POST("member/v1/passOn/nonMember")
    suspend fun passOnOrderToNonMember(@Body parameter: NoneMemberPassOnOrderParameter): Response<NoneMemberPassOnOrderResponse>

    /** Whether the member already accepted the partner's data-sharing page, and the page if not. */
    @GET("member/v1/confirmStatus")
    suspend fun checkConfirmStatus(@Query("partner_prefix") partnerPrefix: String): Response<CheckConfirmStatusResponse>

    /** Records that the member accepted the partner's data-sharing page. */
    @POST("member/v1/confirmStatus")
    suspend fun updateConfirmStatus(@Body parameter: UpdateConfirmStatusParameter): Response<UpdateConfirmStatusResponse>

    /** Reports the end date of the subscriber's contract for the member's contract events. */
    @POST("member/v1/eventContract")
    suspend fun queryEventContract(@Body parameter: QueryEventContractParameter): Response<BaseResponse<Any>>

    /** The member's Pro360 service orders. */
    @GET("member/v1/pro360/orders")
    suspend fun getPro360Orders(): Response<Pro360OrderResponse>
}
