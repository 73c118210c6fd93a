/*
 * Adapter for a user's vouchers. A row whose item type is 0 becomes the gift header; any other
 * type becomes an expandable voucher card. Each card shows its available count and its unread
 * barcodes in a nested list. It also measures and stores the height of its middle section on the
 * item, then sets that section to the full height or a collapsed 8 dp according to item.isExpand.
 * Clicks go to VoucherButtonHandler and ClickHandler2. VoucherButtonHandler is given this adapter
 * and the position, with kind 0 for use and 1 for showing barcodes.
 */
package app.tickets

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemListAdapter
import app.analytics.DateUtil
import app.config.AppUtils
import app.filter2.ClickBinder
import app.life.LambdaDispatcher
import app.listener.VoucherListener
import app.tasks.ClickHandler2
import com.bumptech.glide.Glide
import com.pelvotec.R
import com.pelvotec.retrofit.model.member.GetUserAvailableVoucherResponse

class VoucherAdapter(
    val items: List<GetUserAvailableVoucherResponse.Data.UserAvailableVoucher>,
    val listener: VoucherListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Card width used for measuring off screen: screen width minus 36 dp. Example: 1080 px at
     * density 3 gives 1080 − 108 = 972 px.
     */
    val itemWidth =
        Resources.getSystem().displayMetrics.let {
            it.widthPixels - (36 * it.density).toInt()
        }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * VoucherOverviewLoader puts a type-0 entry first, which becomes the gift header row.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is VoucherViewHolder -> {
                holder.voucherLayoutMid.let { midLayout ->
                    holder.availableCoffeeLayout.visibility =
                        if ((item.available_quantity ?: 0) != 0) View.VISIBLE else View.GONE
                    holder.unreadBarcodeLayout.visibility =
                        if (item.unreadBarcodeModels.isNotEmpty()) View.VISIBLE else View.GONE

                    // Both the layout manager and the adapter are set on every bind, so a recycled
                    // card shows this voucher's barcodes and not the last voucher's.
                    holder.unreadBarcodeList.layoutManager =
                        LinearLayoutManager(holder.itemView.context)

                    holder.unreadBarcodeList.adapter =
                        ItemListAdapter(2).apply {
                            items = item.unreadBarcodeModels
                        }

                    Glide.with(holder.voucherImage)
                        .load(
                            item.voucher_image
                        )
                        .s(R.drawable.ic_default_img)
                        .into(holder.voucherImage)

                    holder.voucherTitle.text = item.voucher_display_name

                    // The total counts both unselected and selected items. Example:
                    // available_quantity 3 with 2 unread barcodes shows 5, and a null quantity
                    // counts as 0.
                    holder.voucherRemain.text =
                        "剩餘：${(item.available_quantity ?: 0) + item.unreadBarcodeModels.size} 杯"

                    holder.voucherDueDate.apply {
                        visibility =
                            if (!item.voucher_expire_date.isNullOrEmpty()) View.VISIBLE else View.GONE

                        text = DateUtil.formatReplaceDeadline(item.voucher_expire_date)
                    }

                    holder.unreadBarcodeTitle.text = "已選品項（${item.unreadBarcodeModels.size}）"
                    holder.availableCoffeeProductTitle.text = "未選品項（${item.available_quantity}）"

                    // Disabled when the quantity is 0 or null, matching when the available section
                    // is hidden.
                    holder.useVoucher.isEnabled = (item.available_quantity ?: 0) != 0

                    holder.voucherLayoutDisable.visibility =
                        if (item.isExpired) View.VISIBLE else View.GONE
                    holder.expiredHint.visibility =
                        if (item.isExpired) View.VISIBLE else View.GONE

                    ClickBinder.bind(
                        VoucherButtonHandler(item, holder, this@VoucherAdapter, position, 0),
                        holder.useVoucher
                    )

                    ClickBinder.bind(
                        ClickHandler2(24, item, holder),
                        holder.voucherLayout
                    )

                    ClickBinder.bind(
                        VoucherButtonHandler(item, holder, this@VoucherAdapter, position, 1),
                        holder.showUnreadBarcodes
                    )

                    // Measure the expanded height once and cache it on the item
                    if (item.expandHeight == 0) {
                        val widthSpec =
                            View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY)
                        val heightSpec = View.MeasureSpec.makeMeasureSpec(
                            0,
                            View.MeasureSpec.UNSPECIFIED
                        )

                        // There are three cases. With unread barcodes and a nonzero quantity, the
                        // whole middle section is measured. With unread barcodes and a quantity of
                        // exactly 0, only the barcode section is measured, less 1 dp. All other
                        // cases, including a null quantity with unread barcodes, measure the
                        // available section.
                        item.expandHeight = if (item.unreadBarcodeModels.isNotEmpty() &&
                            (item.available_quantity ?: 0) != 0
                        ) {
                            midLayout.measure(widthSpec, heightSpec)
                            midLayout.measuredHeight
                        } else if (item.unreadBarcodeModels.isNotEmpty() &&
                            item.available_quantity == 0
                        ) {
                            holder.unreadBarcodeLayout.measure(widthSpec, heightSpec)
                            holder.unreadBarcodeLayout.measuredHeight - AppUtils.dpToPx(1)
                        } else {
                            holder.availableCoffeeLayout.measure(widthSpec, heightSpec)
                            holder.availableCoffeeLayout.measuredHeight
                        }
                    }

                    // Runs on every bind, so a recycled card takes this item's expand state. The
                    // arrow turns 180° when open.
                    if (item.isExpand) {
                        AppUtils.animateHeight(midLayout, item.expandHeight, 0L)
                        holder.voucherArrow.rotation = 180f
                    } else {
                        AppUtils.animateHeight(midLayout, AppUtils.dpToPx(8), 0L)
                        holder.voucherArrow.rotation = 0f
                    }
                }
            }

            is CoffeeGiftViewHolder -> {
                // Only vouchers with a nonzero quantity that have not expired can be given. If
                // none qualify, the give-gift text is disabled, yet ClickHandler2 is still bound
                // to it.
                val candidates = items.filter {
                    it.available_quantity != null &&
                            it.available_quantity != 0 &&
                            !it.isExpired
                }
                holder.giveGiftText.apply {
                    isEnabled = candidates.isNotEmpty()

                    ClickBinder.bind(
                        LambdaDispatcher(holder, 7),
                        holder.giftHistoryText
                    )

                    // Inside apply, `this` is giveGiftText. The history text is bound just above
                    // through the holder.
                    ClickBinder.bind(
                        ClickHandler2(25, holder, candidates),
                        this
                    )
                }
            }
        }
    }

    /**
     * Type 0 gets the header layout, and every other type value gets the voucher card.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        0 ->
            CoffeeGiftViewHolder(
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.holder_coffee_voucher_title, parent, false)
            )

        else -> VoucherViewHolder(
            view = LayoutInflater.from(parent.context)
                .inflate(R.layout.holder_coffee_voucher, parent, false)
        )
    }
}
