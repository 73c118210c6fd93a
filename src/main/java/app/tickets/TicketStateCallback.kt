/*
 * Applies events to a TicketsAdapter by kind: kind 0 updates the birthday section and redraws item
 * 1, and any other kind passes the coupon to onRefresh if it is set.
 */
package app.tickets

import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse

class TicketStateCallback(
    val viewModel: TicketsAdapter,
    val kind: Int,
) :
    Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val state = p1 as CircleUiState

                // The section counts as expanded only for TicketsState.Empty, and birthdayItems
                // changes only on Success, so every other state keeps the old list.
                viewModel.birthdaySectionExpanded = state is TicketsState.Empty
                if (state is Success) {
                    viewModel.birthdayItems = state.ticketsHistoryList
                }
                viewModel.notifyItemChanged(1)

            }
            else -> {

                val ecoupon = p1 as GetECouponTicketsResponse.Ecoupon
                viewModel.onRefresh?.invoke(ecoupon)

            }
        }


    }

}
