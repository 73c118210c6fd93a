package api

import com.pelvotec.retrofit.model.member.NoneMemberPassOnOrderParameter
import com.pelvotec.retrofit.model.member.PassVoucher
import com.pelvotec.retrofit.passOnOrder

/**
 * Passes vouchers on, as a request object for [ApiClient]: kind 0 to a phone number that is not a
 * member (the answer tells the vouchers' expiry date), kind 1 to a member's user id.
 */
class PassOnOrderRequest(
    private val target: String,
    private val vouchers: List<*>,
    continuation: kotlin.coroutines.Continuation<*>?,
    private val kind: Int,
) : suspend () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Any? =
        when (kind) {
            0 -> ApiServices.getCampaignApi().passOnOrderToNonMember(NoneMemberPassOnOrderParameter(target, vouchers as List<PassVoucher>))
            else -> passOnOrder(target, vouchers as List<PassVoucher>)
        }
}
