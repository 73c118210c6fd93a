/*
 * Applies list states from two sources to a TicketsAdapter, choosing by mode: mode 0 handles
 * coupon list states for item 0, and any other mode handles voucher list states for item 2. The
 * two public constructors take the same arguments in opposite order, and the order alone picks the
 * mode: (viewModel, fragment) gives 0 and (fragment, viewModel) gives 1. Each state sets the
 * section's expanded flag, copies the list on success and then notifies the adapter.
 */
package app.tickets

import android.widget.Toast
import com.pelvotec.ui.tickets.TicketsFragment
import app.config.SessionState

class TicketsStateObserver private constructor(
    val viewModel: TicketsAdapter,
    val fragment: TicketsFragment,
    val mode: Int,
            ) : Function1<Any?, Unit> {

        constructor(fragment: TicketsFragment,viewModel: TicketsAdapter) : this(fragment = fragment,viewModel = viewModel,mode = 1)
        constructor(viewModel: TicketsAdapter,fragment: TicketsFragment) : this(fragment = fragment,viewModel = viewModel,mode = 0)

        override fun invoke(p1: Any?) {
            when (mode) {
                0 -> {
                    val receiptState = p1 as CouponListState

                    viewModel.voucherSectionExpanded = receiptState is LoadingState

                    if (receiptState is CouponListSuccess) {
                        viewModel.vouchers = receiptState.couponList
                    }
                    viewModel.notifyItemChanged(0)
                    // sortType comes from the label of the fragment's selected tab, and item 0 is
                    // notified again so the row shows it.
                    viewModel.sortType =
                        TicketsFragment.sortOrderFromLabel(fragment.tabLabels[fragment.tabIndex])
                    viewModel.notifyItemChanged(0)
                }
                else -> {

                    val state = p1 as VoucherListState

                    // A failure shows a toast only when a context exists. On first launch the
                    // toast text is SessionState.pinCache, shown only if it is non-empty, and
                    // otherwise a fixed message is shown.
                    if (state is ContractResult.Failure) {
                        val context = fragment.context
                        if (context != null) {
                            if (SessionState.isFirstLaunch) {
                                val pinCache = SessionState.pinCache
                                if (pinCache.length > 0) {
                                    Toast.makeText(context, SessionState.pinCache, Toast.LENGTH_SHORT).show()
                                }
                            }
                            else {
                                Toast.makeText(context, "糟糕，發生了一些突發狀況，請稍後再試。", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }

                    viewModel.coffeeSectionExpanded = state is ContractResult.Loading
                    if (state is VoucherListSuccess) {
                        // The scroll position resets to 0 unless the selected voucher is found in
                        // the new list.
                        viewModel.coffeeScrollPosition = 0

                        // ids of vouchers that were expanded before the reload
                        val expandedVoucherIds = mutableSetOf<String?>()
                        for (voucher in viewModel.coffeeVouchers) {
                            if (voucher.isExpand && !voucher.voucher_id.isNullOrEmpty()) {
                                // The ids are kept in a set, so only an exact id match expands.
                                expandedVoucherIds.add(voucher.voucher_id)
                            }
                        }

                        // Expanded state carries over by voucher_id. For example, an old list of A
                        // (expanded) and B, and a new list of B, A and C with C selected, gives A
                        // expanded and a scroll position of 2. With no selected voucher, a voucher
                        // with a null id also matches and sets the position.
                        state.coffeeVoucherList.forEachIndexed { index, voucher ->
                            if (!voucher.voucher_id.isNullOrEmpty() && expandedVoucherIds.contains(voucher.voucher_id)) {
                                voucher.isExpand = true
                            }
                            if (voucher.voucher_id == viewModel.selectedVoucher?.voucher_id) {
                                viewModel.coffeeScrollPosition = index
                            }

                        }
                        viewModel.coffeeVouchers = state.coffeeVoucherList
                    }
                    viewModel.notifyItemChanged(2)
                }
            }

        }

    }
