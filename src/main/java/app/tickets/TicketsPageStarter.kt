package app.tickets

import androidx.lifecycle.viewModelScope
import app.config.SessionState
import com.pelvotec.ui.tickets.TicketsFragment
import kotlinx.coroutines.launch

/**
 * TicketsFragment's start once it is resumed (CoroutineTask kind 12): opens the page its TAB_TAG
 * names ("birthday" the birthday gifts, "coffee" the coffee vouchers, anything else the coupons),
 * then loads the three pages' lists:
 * the coupons (loadState), the birthday gifts (extraState) and the coffee vouchers (voucherList).
 */
suspend fun startTicketsPages(tag: String, fragment: TicketsFragment) {
    val binding = fragment.binding!!
    val page = when (tag) {
        "birthday" -> 1
        "coffee" -> 2
        else -> 0
    }
    binding.viewPager.setCurrentItem(page, false)
    val viewModel = fragment.viewModel
    viewModel.redeem(ExchangeParams(SessionState.getUserId2()))
    viewModel.viewModelScope.launch { EcouponLoadCoroutine(viewModel).run() }
    viewModel.viewModelScope.launch { VoucherOverviewLoader(viewModel).load() }
}
