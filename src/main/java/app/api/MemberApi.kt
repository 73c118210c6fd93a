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
}
