package api

import app.api.ECouponApi
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse
import com.pelvotec.retrofit.model.member.NonMemberTransferTicketParameter
import com.pelvotec.retrofit.model.member.TransferTicketParameter

/**
 * Passing [tickets] on from [fromUserId] to [receiver], as a request object for [ApiClient]. A
 * member transfer ([receiver] a user id) answers GetECouponTicketsResponse; with [isPickupCode] it
 * is a non-member transfer ([receiver] a phone number), which answers
 * NonMemberTransferTicketResponse.
 */
class TransferTicketRequest(
    private val fromUserId: String,
    private val receiver: String,
    private val tickets: List<GetECouponTicketsResponse.Ecoupon>,
    private val isPickupCode: Boolean = false
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val ids = tickets.map { it.id ?: "" }
        val api = ApiClient.create(ECouponApi::class.java)
        return if (isPickupCode) {
            api.passOnTicketToNonMember(NonMemberTransferTicketParameter(fromUserId, receiver, ids))
        } else {
            api.passOnTicket(TransferTicketParameter(fromUserId, receiver, ids))
        }
    }
}
