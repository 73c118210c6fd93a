package app.api

import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponseNew
import com.pelvotec.retrofit.model.member.GetTicketsBody
import com.pelvotec.retrofit.model.member.GetTicketsUnreadFlag
import com.pelvotec.retrofit.model.member.NonMemberTransferTicketParameter
import com.pelvotec.retrofit.model.member.NonMemberTransferTicketResponse
import com.pelvotec.retrofit.model.member.TransferTicketParameter

import gs.n0_2

import js.a_2
import js.f_2
import js.o_2
import js.p_2
import js.s_2
import js.t_2

/**
 * Every path carries a fixed client_id query string; callers add only path, query and body values.
 * updateEcouponStatus and resetEcouponStatus share the same p_2 path, so the only request
 * difference is the ivr_code query value sent by the update call. Usable, unusable and pass-on
 * listings all post the same GetTicketsBody but use the v2.1 path, while status, flag and transfer
 * calls stay on v2. getUnusableTickets alone returns GetECouponTicketsResponseNew, and
 * passOnTicketToNonMember returns NonMemberTransferTicketResponse.
 */
interface ECouponApi {

    // 更新電子票券狀態
    @p_2("dsp/api/mobileapp/v2/ecoupon/status/by_user/partner/{partner_prefix}/ecoupon/{sn_string}?client_id=YOUR_CLIENT_ID")
    suspend fun updateEcouponStatus(
        @s_2("partner_prefix") partnerPrefix: String,
        @s_2("sn_string") sn: String,
        @t_2("ivr_code") ivrCode: String
    ): n0_2<GetECouponTicketsResponse>

    // 重置電子票券狀態
    @p_2("dsp/api/mobileapp/v2/ecoupon/status/by_user/partner/{partner_prefix}/ecoupon/{sn_string}?client_id=YOUR_CLIENT_ID")
    suspend fun resetEcouponStatus(
        @s_2("partner_prefix") partnerPrefix: String,
        @s_2("sn_string") sn: String
    ): n0_2<GetECouponTicketsResponse>

    // 取得可使用的電子票券
    @o_2("dsp/api/mobileapp/v2.1/ecoupon/usable?client_id=YOUR_CLIENT_ID")
    suspend fun getUsableTickets(
        @a_2 body: GetTicketsBody
    ): n0_2<GetECouponTicketsResponse>

    // 取得不可使用的電子票券
    @o_2("dsp/api/mobileapp/v2.1/ecoupon/unusable?client_id=YOUR_CLIENT_ID")
    suspend fun getUnusableTickets(
        @a_2 body: GetTicketsBody
    ): n0_2<GetECouponTicketsResponseNew>

    // 是否有新的電子票券
    @f_2("dsp/api/mobileapp/v2/ecoupon/getUserUnreadCouponFlag?client_id=YOUR_CLIENT_ID")
    suspend fun getUnreadTicketFlag(
    ): n0_2<GetTicketsUnreadFlag>

    // 送出轉贈電子票券
    @o_2("dsp/api/mobileapp/v2/ecoupon/passonCoupon?client_id=YOUR_CLIENT_ID")
    suspend fun passOnTicket(
        @a_2 request: TransferTicketParameter
    ): n0_2<GetECouponTicketsResponse>

    // 送出轉贈禮券
    @o_2("dsp/api/mobileapp/v2/ecoupon/nonmemberPassonCoupon?client_id=YOUR_CLIENT_ID")
    suspend fun passOnTicketToNonMember(
        @a_2 request: NonMemberTransferTicketParameter
    ): n0_2<NonMemberTransferTicketResponse>

    // 轉贈時的所有電子票券
    @o_2("dsp/api/mobileapp/v2.1/ecoupon/getUserCouponForPasson?client_id=YOUR_CLIENT_ID")
    suspend fun getPassOnTickets(
        @a_2 body: GetTicketsBody
    ): n0_2<GetECouponTicketsResponse>

}
