/*
 * Outer adapter with three fixed pages, each holding its own inner list: coupons at position 0,
 * birthday gifts at 1 and coffee vouchers at 2. View models feed the lists through the three
 * update methods. Each of these replaces one list and redraws every page, and only for a success
 * state. Per-page expanded flags and scroll values are kept here and reapplied on every bind,
 * because each bind builds a fresh inner adapter.
 */
package app.tickets

import androidx.recyclerview.widget.RecyclerView

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.config.AppUtils
import filters.FilterCallback
import app.filter2.ClickBinder
import app.life.LambdaDispatcher
import app.tasks.ClickHandler2
import app.tasks2.DispatchTask
import com.pelvotec.R
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse
import com.pelvotec.retrofit.model.member.GetUserAvailableVoucherResponse

class TicketsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var selectedVoucher: GetUserAvailableVoucherResponse.Data.UserAvailableVoucher? = null
    var onItemClick: DispatchTask? = null
    /**
     * While a section's expanded flag is true, its progress view shows, its no-data view stays
     * hidden, and a reapplied coupon or birthday offset is kept rather than reset to 0.
     */
    var voucherSectionExpanded = false
    var birthdaySectionExpanded = false
    var coffeeSectionExpanded = false
    /**
     * The coupon and birthday values are pixel offsets passed to scrollBy. coffeeScrollPosition is
     * an item index passed to scrollToPosition.
     */
    var voucherScrollPosition = 0
    var birthdayScrollPosition = 0
    var coffeeScrollPosition = 0
    var coffeeVouchers: List<GetUserAvailableVoucherResponse.Data.UserAvailableVoucher> = listOf()
    var vouchers: List<GetECouponTicketsResponse.Ecoupon> = listOf()
    var birthdayItems: List<GetECouponTicketsResponse.Ecoupon> = listOf()
    // The coupon page binds on the first layout, before any list has come; it starts on the first sort label's order.
    var sortType = TicketRecord.NEWEST
    var onRefresh: LambdaDispatcher? = null

    /** The tickets page's list (EcouponViewModel.loadState): a loaded list replaces the tickets shown. */
    fun updateLoadingState(state: Any?) {
        if (state is CouponListSuccess) {
            vouchers = state.couponList
            // notifyDataSetChanged rebinds all three pages, not only the one whose list changed.
            // The same holds for the two methods below.
            notifyDataSetChanged()
        }
    }

    /** The coffee page's list (EcouponViewModel.voucherList): a loaded list replaces the vouchers shown. */
    fun updateData(state: VoucherListState?) {
        if (state is VoucherListSuccess) {
            coffeeVouchers = state.coffeeVoucherList
            notifyDataSetChanged()
        }
    }

    /** The birthday page's list (EcouponViewModel.extraState): a loaded list replaces the gifts shown. */
    fun parseExtraArgs(state: CouponListState?) {
        if (state is CouponListSuccess) {
            birthdayItems = state.couponList
            notifyDataSetChanged()
        }
    }

    /**
     * There are always three pages, and the view type equals the position, so each position gets
     * its own holder class.
     */
    override fun getItemCount() = 3
    override fun getItemViewType(position: Int): Int = position
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Position 1 uses the birthday layout. Positions 2 and 0 share the tickets layout but
            // use different holder classes.
            1 -> TicketListHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.holder_birthday_view_pager, parent, false)
            )
            2 -> TicketHistoryHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.holder_tickets_view_pager, parent, false)
            )
            else -> TicketMoreHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.holder_tickets_view_pager, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (position) {
            0 -> {
                val moreHolder = holder as TicketMoreHolder
                val recycler = moreHolder.recyclerView
                // When the section is collapsed, the no-data view shows for 0 or 1 coupons, so a
                // single coupon still counts as empty here.
                moreHolder.progressView.isVisible = voucherSectionExpanded
                moreHolder.noDataView.isVisible =
                    vouchers.size < 2 && !voucherSectionExpanded
                moreHolder.emptyIcon.setImageResource(R.drawable.ic_no_data)
                moreHolder.emptyText.setText("沒有任何優惠券")
                moreHolder.moreButton.isVisible = false
                // A new inner adapter is built on every bind and copies the current coupon list
                // and sortType. Its header, stick and state callbacks point back into this
                // adapter.
                recycler.adapter = EcouponTicketsAdapter().apply {
                    title = "優惠券"
                    ecoupons = vouchers
                    sortType = this@TicketsAdapter.sortType
                    headerClickListener = ClickHandler2(27, this@TicketsAdapter, moreHolder)
                    stickClickListener = DispatchTask(this@TicketsAdapter, 10)
                    stateCallback = TicketStateCallback(this@TicketsAdapter, 1)
                }
                // The offset is reapplied only when there are coupons. For example, an offset of
                // 300 with 5 coupons scrolls 300 px down and then resets to 0, unless the section
                // is expanded.
                if (voucherScrollPosition != 0 && vouchers.isNotEmpty()) {
                    recycler.scrollBy(0, voucherScrollPosition)
                    if (voucherSectionExpanded.not())
                        voucherScrollPosition = 0
                }
            }
            1 -> {
                val birthdayHolder = holder as TicketListHolder
                val recycler = birthdayHolder.recyclerView
                birthdayHolder.progressView.isVisible = birthdaySectionExpanded
                // Unlike the other two pages, the birthday page counts as empty only with zero
                // items.
                birthdayHolder.noDataView.isVisible =
                    birthdayItems.isEmpty() && !birthdaySectionExpanded
                birthdayHolder.emptyText.text = AppUtils.fromHtml(
                    "<font color=\"#515151\">目前沒有生日禮可使用，<br>等您</font>" +
                            "<font color=\"#D3060F\">下次生日時再見啦</font>" +
                            "<font color=\"#515151\">！</font>"
                )
                recycler.adapter = BirthdayTicketsAdapter().apply {
                    items = birthdayItems
                    clickListener = ClickHandler2(28, this@TicketsAdapter, birthdayHolder)
                }
                if (birthdayScrollPosition != 0 && birthdayItems.isNotEmpty()) {
                    recycler.scrollBy(0, birthdayScrollPosition)
                    // Returning here skips only the reset, because nothing else follows in this
                    // branch. An expanded section keeps its offset for the next bind.
                    if (birthdaySectionExpanded) return
                    birthdayScrollPosition = 0
                }
            }
            2 -> {
                val historyHolder = holder as TicketHistoryHolder
                val moreButton = historyHolder.moreButton
                val recycler = historyHolder.recyclerView
                historyHolder.progressView.isVisible = coffeeSectionExpanded
                // As on the coupon page, zero or one coffee voucher shows the no-data view while
                // the section is collapsed.
                historyHolder.noDataView.isVisible =
                    coffeeVouchers.size < 2 && !coffeeSectionExpanded
                historyHolder.emptyIcon.setImageResource(R.drawable.ic_coffee_empty)
                historyHolder.emptyText.setText(
                    "現在買馬上喝\n" +
                            "四大超商都可換，週一買還有遠傳幣回饋！"
                )
                // Only the coffee page shows the more button. The coupon page hides it.
                moreButton.isVisible = true
                recycler.adapter = VoucherAdapter(coffeeVouchers, FilterCallback(this, 7))
                // The more button's click is bound again on each bind, to a dispatcher holding
                // this holder.
                ClickBinder.bind(LambdaDispatcher(historyHolder, 10), moreButton)
                // An index past the end is ignored. For example, position 5 with 3 vouchers does
                // not scroll. The index is never reset here.
                if (coffeeVouchers.isEmpty() || coffeeScrollPosition >= coffeeVouchers.size) return
                recycler.scrollToPosition(coffeeScrollPosition)
            }
        }
    }
}
