/*
 * Maps a coupon to a ticket status in priority order: disabled counts as used, then a future start
 * as unavailable, a past end as expired, otherwise none.
 */
package app.tickets

import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse
import app.analytics.DateUtil

object EcouponStatusUtil {

    fun getEcouponType(ecoupon: GetECouponTicketsResponse.Ecoupon): TicketStatus {
        if (ecoupon.isDisabled == true) return TicketStatus.TYPE_USED
        return when {
            DateUtil.isFuture(ecoupon.start_date) -> TicketStatus.TYPE_UNAVAILABLE
            DateUtil.isPastDue(ecoupon.end_date) -> TicketStatus.TYPE_EXPIRED
            else -> TicketStatus.TYPE_NONE
        }
    }
}
