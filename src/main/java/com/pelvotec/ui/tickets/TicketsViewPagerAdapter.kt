/*
 * Shows four fixed pages, one per position from 0 to 3, and each page holds its own vertical list,
 * a loading indicator and an empty-state view. Page 0 lists coffee vouchers and is updated through
 * setCoffeeVoucherStatus. Pages 1 to 3 list three e-coupon groups, and all three are updated
 * together through setTicketStatus. The two fetching flags decide which of the loading and empty
 * views is visible. For the coffee page, the selected voucher and the expanded vouchers are
 * matched by voucher_id, so a refresh keeps them.
 */
package com.pelvotec.ui.tickets

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse
import com.pelvotec.retrofit.model.member.GetUserAvailableVoucherResponse

class TicketsViewPagerAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each *_POSITION value is both a page index and a view type, because getItemViewType returns
     * the position. The F_COIN, PARTNER and COUPON names are passed to TicketsAdapter for the
     * matching page.
     */
    companion object {
        const val TYPE_COFFEE_NAME = "咖啡寄杯"
        const val TYPE_F_COIN_NAME = "兌換券"
        const val TYPE_PARTNER_NAME = "折價券"
        const val TYPE_COUPON_NAME = "遠傳搶付"
        const val TYPE_COFFEE_POSITION = 0
        const val TYPE_F_COIN_POSITION = 1
        const val TYPE_PARTNER_POSITION = 2
        const val TYPE_COUPON_POSITION = 3
    }

    /**
     * Both flags start as true, so every page shows its loading indicator until its first status
     * arrives.
     */
    private var isFetchingTicket: Boolean = true
    private var isFetchingCoffeeVoucher: Boolean = true
    /**
     * This is the index in coffeeList to scroll to on the next bind of page 0. The click callback
     * sets it, and each successful coffee refresh recomputes it.
     */
    private var lastSelectVoucherPosition: Int = 0
    /**
     * The selected voucher is kept so that a refreshed list can find the same voucher again by
     * voucher_id.
     */
    private var lastSelectUserVoucher: GetUserAvailableVoucherResponse.Data.UserAvailableVoucher? = null
    private var coffeeList: List<GetUserAvailableVoucherResponse.Data.UserAvailableVoucher> =
        listOf()
    private var torroLioList: List<GetECouponTicketsResponse.Ecoupon> = listOf()
    private var partnerList: List<GetECouponTicketsResponse.Ecoupon> = listOf()
    private var couponList: List<GetECouponTicketsResponse.Ecoupon> = listOf()

    /**
     * Any status other than Fetching clears the loading flag, but only Success replaces the lists.
     * After a failure the old lists stay, and the empty view appears only if they are empty.
     * notifyItemRangeChanged(1, 3) rebinds positions 1 to 3 and leaves the coffee page as it is.
     */
    fun setTicketStatus(status: TicketsStatus) {
        isFetchingTicket = status is TicketsStatus.Fetching
        if (status is TicketsStatus.Success) {
            torroLioList = status.torroLioList
            partnerList = status.partnerList
            couponList = status.couponList
        }
        notifyItemRangeChanged(1, 3)
    }

    fun setCoffeeVoucherStatus(status: CoffeeVoucherStatus) {
        isFetchingCoffeeVoucher = status is CoffeeVoucherStatus.Fetching
        if (status is CoffeeVoucherStatus.Success) {
            // The position resets to 0 first, so if the selected voucher is missing from the new
            // list, the page scrolls to the top.
            lastSelectVoucherPosition = 0
            // This builds the ids of expanded old vouchers as a string ending in ", ". For
            // example, "A, B, " splits into ["A", "B", ""]. Empty ids are skipped, so the trailing
            // empty entry never matches.
            var expandVoucherIds = ""
            coffeeList.forEach {
                if (it.isExpand && it.voucher_id.isNullOrEmpty().not()) {
                    expandVoucherIds += it.voucher_id + ", "
                }
            }
            // The loop copies the expanded state onto new items with the same id and finds the new
            // index of the selected voucher. If ids repeat, the last match wins. When no voucher
            // is selected, any item with a null voucher_id also matches.
            status.coffeeVoucherList.forEachIndexed { index, it ->
                if (it.voucher_id.isNullOrEmpty().not() && expandVoucherIds.split(", ").contains(it.voucher_id!!)) {
                    it.isExpand = true
                }
                if (it.voucher_id == lastSelectUserVoucher?.voucher_id) {
                    lastSelectVoucherPosition = index
                }
            }
            // The list is replaced only after the loop, because the old list must still be read
            // for the carried-over state.
            coffeeList = status.coffeeVoucherList
        }
        // Only page 0 is rebound.
        notifyItemChanged(TYPE_COFFEE_POSITION)
    }

    /**
     * Both branches inflate the same layout. They differ only in the holder class, which must
     * match the cast done in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_COFFEE_POSITION) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.holder_tickets_view_pager, parent, false)
            return CoffeeViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.holder_tickets_view_pager, parent, false)
            return NonCoffeeViewHolder(view)
        }
    }

    /**
     * Each bind builds a new inner adapter from the current list. The loading indicator shows
     * while fetching, and the empty view shows only after fetching when the list is empty.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (position) {
            TYPE_COFFEE_POSITION -> {
                holder as CoffeeViewHolder
                holder.progressDialog.visibility = if (isFetchingCoffeeVoucher) View.VISIBLE else View.GONE
                holder.ticketsNoData.visibility = if (coffeeList.isEmpty() && isFetchingCoffeeVoucher.not()) View.VISIBLE else View.GONE
                // The callback records the position and voucher so that a later refresh can
                // restore the scroll position and the selection.
                holder.recyclerView.adapter = CoffeeVoucherAdapter(coffeeList) { userVoucher, pos ->
                    lastSelectVoucherPosition = pos
                    lastSelectUserVoucher = userVoucher
                }

                // 確保在Adapter更新資料後再滾動到目標位置
                if (coffeeList.isNotEmpty() && lastSelectVoucherPosition < coffeeList.size) {
                    holder.recyclerView.scrollToPosition(lastSelectVoucherPosition)
                }
            }
            // Page 1 shows torroLioList.
            TYPE_F_COIN_POSITION -> {
                holder as NonCoffeeViewHolder
                holder.progressDialog.visibility = if (isFetchingTicket) View.VISIBLE else View.GONE
                holder.ticketsNoData.visibility = if (torroLioList.isEmpty() && isFetchingTicket.not()) View.VISIBLE else View.GONE
                holder.recyclerView.adapter = TicketsAdapter(
                    TYPE_F_COIN_NAME,
                    torroLioList as MutableList<GetECouponTicketsResponse.Ecoupon>
                )
            }
            // Page 2 shows partnerList.
            TYPE_PARTNER_POSITION -> {
                holder as NonCoffeeViewHolder
                holder.progressDialog.visibility = if (isFetchingTicket) View.VISIBLE else View.GONE
                holder.ticketsNoData.visibility = if (partnerList.isEmpty() && isFetchingTicket.not()) View.VISIBLE else View.GONE
                holder.recyclerView.adapter = TicketsAdapter(
                    TYPE_PARTNER_NAME,
                    partnerList as MutableList<GetECouponTicketsResponse.Ecoupon>
                )
            }
            else -> {
                holder as NonCoffeeViewHolder
                holder.progressDialog.visibility = if (isFetchingTicket) View.VISIBLE else View.GONE
                holder.ticketsNoData.visibility = if (couponList.isEmpty() && isFetchingTicket.not()) View.VISIBLE else View.GONE
                holder.recyclerView.adapter = TicketsAdapter(
                    TYPE_COUPON_NAME,
                    couponList as MutableList<GetECouponTicketsResponse.Ecoupon>
                )
            }
        }
    }

    /**
     * The page count is fixed at four, matching the *_POSITION constants.
     */
    override fun getItemCount(): Int {
        return 4
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Each holder sets a vertical LinearLayoutManager once, when it is created, and bind then only
     * swaps the adapter.
     */
    inner class CoffeeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler_view)
        val ticketsNoData: ConstraintLayout = itemView.findViewById(R.id.tickets_no_data)
        val progressDialog: ConstraintLayout = itemView.findViewById(R.id.progress_dialog)

        init {
            recyclerView.layoutManager = LinearLayoutManager(itemView.context)
        }
    }

    /**
     * This holder has the same structure as CoffeeViewHolder and is used for pages 1 to 3.
     */
    inner class NonCoffeeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler_view)
        val ticketsNoData: ConstraintLayout = itemView.findViewById(R.id.tickets_no_data)
        val progressDialog: ConstraintLayout = itemView.findViewById(R.id.progress_dialog)

        init {
            recyclerView.layoutManager = LinearLayoutManager(itemView.context)
        }
    }
}
