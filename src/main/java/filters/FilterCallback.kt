package filters

import app.tickets.TicketsAdapter
import com.pelvotec.retrofit.model.member.GetUserAvailableVoucherResponse
import com.pelvotec.ui.life.LifeRedeemFragment
import com.pelvotec.ui.tickets.TicketsFragment

/**
 * A choice made in a list, by [kind]:
 * - 5: the redeem page's filter dialog ((Int, String)): the chosen position becomes the page's
 *   tabIndex and its filter is posted to the view model's error LiveData, which filters the
 *   curation products (LifeRedeemClickHandler kind 10);
 * - 6: the ticket list's sort dialog ((Int, String), DispatchTask): the chosen position becomes
 *   the list's tabIndex and the tickets are loaded again in the order its label names;
 * - 7: a coffee voucher tapped in the tickets list ((UserAvailableVoucher, Int), VoucherAdapter):
 *   the voucher and its position are kept, so the list comes back scrolled to it.
 * FilterDialogListener takes it as a raw Function2.
 */
class FilterCallback(
    private val target: Any,
    private val kind: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            6 -> {
                val fragment = target as TicketsFragment
                fragment.tabIndex = first as Int
                fragment.viewModel.loadTickets(TicketsFragment.sortOrderFromLabel(second as String?))
            }
            7 -> {
                val adapter = target as TicketsAdapter
                adapter.selectedVoucher = first as GetUserAvailableVoucherResponse.Data.UserAvailableVoucher
                adapter.coffeeScrollPosition = second as Int
            }
            else -> {
                val fragment = target as LifeRedeemFragment
                val index = first as Int
                fragment.tabIndex = index
                val viewModel = fragment.viewModel
                viewModel?.error?.postValue(viewModel.loading.value?.get(index))
            }
        }
    }
}
