package app.api

import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponseNew
import com.pelvotec.retrofit.model.member.GetTicketsBody
import com.pelvotec.retrofit.model.member.GetTicketsUnreadFlag
import com.pelvotec.retrofit.model.member.NonMemberTransferTicketParameter
import com.pelvotec.retrofit.model.member.NonMemberTransferTicketResponse
import com.pelvotec.retrofit.model.member.TransferTicketParameter

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every path carries a fixed client_id query string; callers add only path, query and body values.
 * updateEcouponStatus and resetEcouponStatus share the same PUT path, so the only request
 * difference is the ivr_code query value sent by the update call. Usable, unusable and pass-on
 * listings all post the same GetTicketsBody but use the v2.1 path, while status, flag and transfer
 * calls stay on v2. getUnusableTickets alone returns GetECouponTicketsResponseNew, and
 * passOnTicketToNonMember returns NonMemberTransferTicketResponse.
 */
interface ECouponApi {

    // 更新電子票券狀態
    @PUT("dsp/api/mobileapp/v2/ecoupon/status/by_user/partner/{partner_prefix}/ecoupon/{sn_string}?client_id=YOUR_CLIENT_ID")
    suspend fun updateEcouponStatus(
        @Path("partner_prefix") partnerPrefix: String,
        @Path("sn_string") sn: String,
        @Query("ivr_code") ivrCode: String
    ): Response<GetECouponTicketsResponse>

    // 重置電子票券狀態
    @PUT("dsp/api/mobileapp/v2/ecoupon/status/by_user/partner/{partner_prefix}/ecoupon/{sn_string}?client_id=YOUR_CLIENT_ID")
    suspend fun resetEcouponStatus(
        @Path("partner_prefix") partnerPrefix: String,
        @Path("sn_string") sn: String
    ): Response<GetECouponTicketsResponse>

    // 取得可使用的電子票券
    @POST("dsp/api/mobileapp/v2.1/ecoupon/usable?client_id=YOUR_CLIENT_ID")
    suspend fun getUsableTickets(
        @Body body: GetTicketsBody
    ): Response<GetECouponTicketsResponse>

    // 取得不可使用的電子票券
    @POST("dsp/api/mobileapp/v2.1/ecoupon/unusable?client_id=YOUR_CLIENT_ID")
    suspend fun getUnusableTickets(
        @Body body: GetTicketsBody
    ): Response<GetECouponTicketsResponseNew>

    // 是否有新的電子票券
    @GET("dsp/api/mobileapp/v2/ecoupon/getUserUnreadCouponFlag?client_id=YOUR_CLIENT_ID")
    suspend fun getUnreadTicketFlag(
    ): Response<GetTicketsUnreadFlag>

    // 送出轉贈電子票券
    @POST("dsp/api/mobileapp/v2/ecoupon/passonCoupon?client_id=YOUR_CLIENT_ID")
    suspend fun passOnTicket(
        @Body request: TransferTicketParameter
    ): Response<GetECouponTicketsResponse>

    // 送出轉贈禮券
    @POST("dsp/api/mobileapp/v2/ecoupon/nonmemberPassonCoupon?client_id=YOUR_CLIENT_ID")
    suspend fun passOnTicketToNonMember(
        @Body request: NonMemberTransferTicketParameter
    ): Response<NonMemberTransferTicketResponse>

    // 轉贈時的所有電子票券
    @POST("dsp/api/mobileapp/v2.1/ecoupon/getUserCouponForPasson?client_id=YOUR_CLIENT_ID")
    suspend fun getPassOnTickets(
        @Body body: GetTicketsBody
    ): Response<GetECouponTicketsResponse>

}
