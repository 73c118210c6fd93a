package api

import app.api.ECouponApi
import app.config.SessionState
import com.pelvotec.retrofit.model.member.GetTicketsBody

/**
 * The request for the signed-in member's used and expired e-coupons of one [couponType] (such as
 * "birthday"), as a request object for [ApiClient]; it answers GetECouponTicketsResponseNew.
 */
class TicketsApi(private val couponType: String) : suspend () -> Any? {
    override suspend fun invoke(): Any? =
        ApiClient.create(ECouponApi::class.java).getUnusableTickets(GetTicketsBody(SessionState.getUserId2().toString(), couponType))
}
