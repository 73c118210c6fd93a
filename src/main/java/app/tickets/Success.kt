package app.tickets

import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse

/**
 * Loaded state carrying the ticket list. The list may be empty, but it is never null.
 */
data class Success(
    val ticketsHistoryList: List<GetECouponTicketsResponse.Ecoupon>
) : TicketsState()
