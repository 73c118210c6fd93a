/*
 * Shows a list of coffee vouchers whose first kind of row, chosen by each item's own type value,
 * is a header with history and gift buttons, and whose other rows are voucher cards. Card rows
 * bind counts, dates and a nested list of unread barcodes, and expand or collapse their middle
 * section by animating its height. The expanded height is measured once per voucher and cached on
 * the model, and the expand flag also lives on the model, so a recycled row is restored to its
 * item's state on rebind. The header scans the whole list for vouchers that can still be used, to
 * enable gifting and to pass them on.
 */
package com.pelvotec.ui.tickets

import android.animation.ValueAnimator
import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pelvotec.R
import com.pelvotec.addFragment
import com.pelvotec.extension.setOnSingleClickListener
import app.config.dpToPx as getPx
import com.pelvotec.retrofit.model.member.GetUserAvailableVoucherResponse.Data.UserAvailableVoucher
import com.pelvotec.ui.coffee.CoffeeExchangeFragment
import com.pelvotec.ui.coffee.CoffeeGiftPhoneFragment
import com.pelvotec.ui.coffee.CoffeeHistoryFragment
import com.pelvotec.util.CalendarUtil
import com.pelvotec.util.TrackManager
import com.google.gson.Gson

/**
 * The data list and listener are held as given; the listener fires with the voucher and its
 * adapter position from the use button and from the nested barcode list.
 */
class CoffeeVoucherAdapter(private var data: List<UserAvailableVoucher> = emptyList(), private var listener: ((UserAvailableVoucher, Int) -> Unit)? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaces the whole list and rebinds every row, which also recomputes the header's
     * usable-voucher set.
     */
    fun setList(data: List<UserAvailableVoucher>) {
        this.data = data
        notifyDataSetChanged()
    }

    /**
     * The values getItemViewType reads from each item's type field; 0 selects the header layout.
     */
    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_CONTENT = 1
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val voucherLayout: ConstraintLayout = itemView.findViewById(R.id.voucher_layout)
        val voucherLayoutMid: ConstraintLayout = itemView.findViewById(R.id.voucher_layout_mid)
        val voucherImg: ImageView = itemView.findViewById(R.id.voucher_img)
        val voucherTitle: TextView = itemView.findViewById(R.id.voucher_title)
        val voucherTotal: TextView = itemView.findViewById(R.id.voucher_total)
        val voucherRemain: TextView = itemView.findViewById(R.id.voucher_remain)
        val voucherDueDate: TextView = itemView.findViewById(R.id.voucher_due_date)
        val voucherUnreadBarcode: TextView = itemView.findViewById(R.id.voucher_unread_barcode)
        val voucherArrow: ImageView = itemView.findViewById(R.id.voucher_arrow)
        val unreadBarcodeLayout: ConstraintLayout = itemView.findViewById(R.id.unread_barcode_layout)
        val availableCoffeeLayout: ConstraintLayout = itemView.findViewById(R.id.available_coffee_layout)
        val unreadBarcodeList: RecyclerView = itemView.findViewById(R.id.unread_barcode_list)
        val availableCoffeeProduct: TextView = itemView.findViewById(R.id.available_coffee_product)
        val availableCoffeeProductTitle: TextView = itemView.findViewById(R.id.available_coffee_product_title)
        val useVoucher: TextView = itemView.findViewById(R.id.use_voucher)
        val voucherLayoutDisable: View = itemView.findViewById(R.id.voucher_layout_disable)
        val expiredHint: TextView = itemView.findViewById(R.id.expired_hint)
    }

    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coffeeGiftHistory: ConstraintLayout = itemView.findViewById(R.id.coffee_gift_history)
        val giveCoffeeGift: ConstraintLayout = itemView.findViewById(R.id.give_coffee_gift)
        val giveCoffeeGiftText: TextView = itemView.findViewById(R.id.give_coffee_gift_text)
    }

    /**
     * Any view type other than TYPE_HEADER inflates the voucher card, so unknown type values still
     * render as cards.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_HEADER) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.holder_coffee_voucher_title, parent, false)
            TitleViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.holder_coffee_voucher, parent, false)
            ViewHolder(view)
        }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * The item decides its own row kind, so the header must be an entry in data with type 0 rather
     * than an extra position.
     */
    override fun getItemViewType(position: Int): Int {
        return data[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]

        if (holder is ViewHolder) {
            holder.apply {
                val unReadBarcode = item.unreadBarcodeModels
                // A null or empty barcode list hides the whole unread section.
                unreadBarcodeLayout.visibility = if (unReadBarcode.isNullOrEmpty()) View.GONE else View.VISIBLE
                unreadBarcodeList.apply {
                    layoutManager = LinearLayoutManager(holder.itemView.context)
                    // A new nested adapter is built on every bind; its callback forwards to the
                    // outer listener with this row's voucher and position.
                    adapter = UnreadBarcodeSmallAdapter(data = unReadBarcode, voucher = item) {
                        listener?.invoke(item,position)
                    }
                }

                Glide.with(voucherImg)
                    .load(item.voucher_image)
                    .placeholder(R.drawable.ic_default_img)
                    .into(voucherImg)

                voucherTitle.text = item.voucher_display_name
                voucherTotal.text = "總共：${item.total_quantity} 杯"
                voucherRemain.text = "剩餘：${item.available_quantity} 杯"
                // The date text below is still set when the view is hidden.
                voucherDueDate.visibility = if (item.voucher_expire_date.isNullOrEmpty()) View.GONE else View.VISIBLE
                voucherDueDate.text = CalendarUtil.getCoffeeBarcodeAvailableDate(item.voucher_expire_date)
                // With a null list the template would print null, but the view is INVISIBLE then
                // and keeps its space in the card instead of collapsing.
                voucherUnreadBarcode.text = "未刷讀條碼：${unReadBarcode?.size} 杯"
                voucherUnreadBarcode.visibility = if (!unReadBarcode.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE

                availableCoffeeProduct.text = item.userAvailableProduct
                // A null available_quantity counts as 0, so that voucher gets the disabled colours
                // and the use button is disabled.
                availableCoffeeProduct.setTextColor(
                    if ((item.available_quantity ?: 0) != 0)
                        ContextCompat.getColor(holder.itemView.context, R.color.available_product_coffee_color)
                    else
                        ContextCompat.getColor(holder.itemView.context, R.color.available_product_coffee_disable_color)
                )
                availableCoffeeProductTitle.setTextColor(
                    if ((item.available_quantity ?: 0) != 0)
                        ContextCompat.getColor(holder.itemView.context, R.color.black)
                    else
                        ContextCompat.getColor(holder.itemView.context, R.color.available_product_coffee_disable_color)
                )

                ((item.available_quantity ?: 0) != 0).also { useVoucher.isEnabled = it }

                // Expired vouchers get a covering overlay and hint; both click handlers below also
                // ignore taps on them.
                voucherLayoutDisable.visibility = if (item.isExpired) View.VISIBLE else View.GONE
                expiredHint.visibility = if (item.isExpired) View.VISIBLE else View.GONE

                // The row's context must be a FragmentActivity for the cast to succeed; a null
                // voucher_id is passed to the exchange screen as an empty string.
                useVoucher.setOnSingleClickListener {
                    if (item.isExpired) return@setOnSingleClickListener
                    (holder.itemView.context as FragmentActivity).addFragment(CoffeeExchangeFragment.newInstance(item.voucher_id ?: ""))
                    listener?.invoke(item,position)
                }
                // Arrow rotation and the model's isExpand flip together, so the flag stays in step
                // with what the card shows and survives recycling.
                voucherLayout.setOnSingleClickListener {
                    if (item.isExpired) return@setOnSingleClickListener

                    voucherArrow.rotation = if (voucherArrow.rotation == 180f) 0f else 180f
                    item.isExpand = !item.isExpand

                    if (item.isExpand) {
                        // Expands to the cached measured height; collapsing shrinks the section to
                        // 8dp rather than hiding it.
                        animateLayoutHeight(voucherLayoutMid,item.expandHeight)
                    } else {
                        animateLayoutHeight(voucherLayoutMid,getPx(8))
                    }
                }

                // A height of 0 marks the model as not yet measured, so measuring happens once per
                // voucher.
                if (item.expandHeight == 0) {
                    item.expandHeight = measureExpandHeight(holder, item)
                }

                // A zero-length animation snaps the section to this item's state, since a recycled
                // view may still hold another voucher's height.
                if (item.isExpand) {
                    animateLayoutHeight(voucherLayoutMid, item.expandHeight, 0L)
                    voucherArrow.rotation = 180f
                } else {
                    animateLayoutHeight(voucherLayoutMid, getPx(8), 0L)
                    voucherArrow.rotation = 0f
                }
            }
        } else if (holder is TitleViewHolder) {
            // The header rebuilds its list of usable vouchers from all rows on every bind.
            holder.apply {
                // For example, quantity 3 and not expired is kept; quantity 3 but expired,
                // quantity 0, or a null quantity is left out.
                val availableVoucherList = mutableListOf<UserAvailableVoucher>()
                data.forEach { voucher ->
                    val noVoucher = voucher.available_quantity?.let {
                        it == 0 || voucher.isExpired
                    } ?: true

                    if (!noVoucher) {
                        availableVoucherList.add(voucher)
                    }
                }
                // Gifting is only possible while at least one voucher can still be used.
                giveCoffeeGift.isEnabled = availableVoucherList.isNotEmpty()
                // Dark text when gifting is possible, grey when it is not.
                giveCoffeeGiftText.setTextColor(
                    Color.parseColor(
                        if (availableVoucherList.isNotEmpty()) {
                            "#1E1E1E"
                        } else {
                            "#AFAFAF"
                        }
                    )
                )
                // Tints only the first non-null relative compound drawable, if any, with the same
                // colour as the text.
                giveCoffeeGiftText
                    .compoundDrawablesRelative
                    .firstOrNull { it != null }
                    ?.setTint(
                        Color.parseColor(
                            if (availableVoucherList.isNotEmpty()) {
                                "#1E1E1E"
                            } else {
                                "#AFAFAF"
                            }
                        )
                    )

                coffeeGiftHistory.setOnSingleClickListener {
                    // Logs a tracking event before opening the history screen.
                    TrackManager.event("Life", "CLICK", "button", "歷程紀錄")
                    (holder.itemView.context as FragmentActivity).addFragment(CoffeeHistoryFragment.newInstance())
                }
                giveCoffeeGift.setOnSingleClickListener {
                    // The gift screen receives the usable vouchers as a Gson JSON string, using
                    // the list captured when the header was bound.
                    TrackManager.event("Life", "CLICK", "button", "轉贈")
                    (holder.itemView.context as FragmentActivity).addFragment(CoffeeGiftPhoneFragment.newInstance(Gson().toJson(availableVoucherList)))
                }
            }
        }
    }

    // 螢幕寬度減去 36dp
    private val screenWidth: Int = Resources.getSystem().displayMetrics.widthPixels - (36 * Resources.getSystem().displayMetrics.density).toInt()

    // 測量展開狀態的高度
    private fun measureExpandHeight(holder: ViewHolder, model: UserAvailableVoucher): Int {
        // Measures against a fixed width; for example 1080 px wide at density 3 gives 1080 - 108 =
        // 972 px.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY)
        // UNSPECIFIED lets the layout report its full content height instead of being clipped.
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

        val unReadBarcode = model.unreadBarcodeModels

        // Without unread barcodes only the available-coffee block is measured; otherwise the whole
        // middle section is measured, barcode list included.
        return if (unReadBarcode.isNullOrEmpty()) {
            holder.availableCoffeeLayout.measure(widthSpec, heightSpec)
            holder.availableCoffeeLayout.measuredHeight
        } else {
            holder.voucherLayoutMid.measure(widthSpec, heightSpec)
            holder.voucherLayoutMid.measuredHeight
        }
    }

    // 動畫函數，用於調整視圖高度
    private fun animateLayoutHeight(target: View, targetHeight: Int, duration: Long = 300) {
        // Animates from the view's current height, so an interrupted toggle continues from where
        // it is.
        val currentHeight = target.height
        ValueAnimator.ofInt(currentHeight, targetHeight).apply {
            addUpdateListener { animator ->
                val layoutParams = target.layoutParams
                // Each frame writes the height into the layout params and reassigns them so the
                // view is laid out again.
                layoutParams.height = animator.animatedValue as Int
                target.layoutParams = layoutParams
            }
            // Defaults to 300 ms; callers pass 0 to jump straight to the target height.
            this.duration = duration
            start()
        }
    }
}
