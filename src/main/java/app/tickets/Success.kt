package app.tickets

import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse

/**
 * Loaded state carrying the ticket list. The list may be empty, but it is never null.
 * As a CircleUiState it also carries the history rows to show.
 */
data class Success(
    val ticketsHistoryList: List<GetECouponTicketsResponse.Ecoupon>,
    val ticketsList: List<HistoryData> = listOf()
) : CircleUiState()

/** The birthday ticket history's state (Empty, Error, Success) under the name its other callers use. */
typealias CircleUiState = TicketsState
