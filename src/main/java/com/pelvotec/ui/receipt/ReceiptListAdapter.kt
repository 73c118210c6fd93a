/*
 * Shows receipt records in a RecyclerView as one flat list that mixes section headers and receipt
 * rows. Each ReceiptListItem's type selects the row layout. Header rows show a label for the
 * item's status, and receipt rows show date, amount, name and a winning marker taken from the
 * attached receipt. Tapping a receipt row's arrow logs a tracking event and opens
 * ReceiptDetailFragment for that receipt. setData swaps the whole list and redraws every row.
 */
package com.pelvotec.ui.receipt

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R
import com.pelvotec.addFragment
import com.pelvotec.extension.setOnSingleClickListener
import com.pelvotec.priceFormat
import com.pelvotec.util.CalendarUtil
import com.pelvotec.util.TrackManager

/**
 * isElectronicReceipt is fixed at construction and is only forwarded to the detail screen; list
 * starts empty and is replaced through setData.
 */
class ReceiptListAdapter(
    private var isElectronicReceipt: Boolean = false,
    private var list: List<ReceiptListItem> = arrayListOf()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemViewType returns ReceiptListItem.type unchanged, so items must be built with one of
     * these two values.
     */
    companion object {
        const val TYPE_TITLE = 0
        const val TYPE_RECEIPT = 1
    }

    /**
     * The list reference is stored as given and every row is rebound, with no per-item change
     * animations.
     */
    fun setData(list: List<ReceiptListItem>) {
        this.list = list
        this.notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_TITLE -> TitleViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.holder_receipt_list_title,
                    parent,
                    false
                )
            )
            TYPE_RECEIPT -> ReceiptViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.holder_receipt_list,
                    parent,
                    false
                )
            )
            else -> TitleViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.holder_receipt_list_title,
                    parent,
                    false
                )
            )
        }
    }

    /**
     * A receipt row whose receipt is null still binds: the price shows "$0", the title is null and
     * the detail screen gets empty strings.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        if (holder is TitleViewHolder) {
            // With no else branch, this must cover every ReceiptStatus value, so a new status
            // needs a label here.
            holder.title.text = when (item.status) {
                ReceiptStatus.Winning -> "中獎發票"
                ReceiptStatus.NotWinning -> "未中獎發票"
                ReceiptStatus.NoWinningNumber -> "未對獎發票"
            }

        } else if (holder is ReceiptViewHolder) {
            holder.date.text = CalendarUtil.getReceiptListDate(item.receipt?.invoiceDate)
            // The click listener sits on the arrow, which is gone unless the receipt status is
            // "S", so only those rows can open the detail screen.
            holder.arrow.visibility = if (item.receipt?.status == "S") View.VISIBLE else View.GONE
            holder.winningHint.visibility =
                if (item.status == ReceiptStatus.Winning) View.VISIBLE else View.GONE
            holder.price.visibility = if (item.receipt?.status == "F") View.GONE else View.VISIBLE
            holder.price.text = "$" + (item.receipt?.amount?.priceFormat() ?: "0")
            // The !! cannot fail here, because matching "F" or "P" through ?. means the receipt is
            // non-null.
            holder.title.text = when (item.receipt?.status) {
                "F" -> item.receipt!!.invNum + "(驗證失敗) "
                "P" -> item.receipt!!.invNum + "(驗證中)"
                else -> item.receipt?.sellerName
            }

            // The listener is set again on every bind, so a recycled holder always acts on its
            // current item.
            holder.arrow.setOnSingleClickListener {
                // The tracking label ends in "-win" for winning items and "-normal" for all
                // others.
                if (item.status == ReceiptStatus.Winning) {
                    TrackManager.event(
                        "Life", "CLICK", "button",
                        "發票記錄-${item.receipt?.sellerName}-win"
                    )
                } else {
                    TrackManager.event(
                        "Life", "CLICK", "button",
                        "發票記錄-${item.receipt?.sellerName}-normal"
                    )
                }


                (holder.itemView.context as FragmentActivity).addFragment(
                    ReceiptDetailFragment.newInstance(
                        item.receipt?.invNum ?: "",
                        item.receipt?.invoiceDate ?: "",
                        item.status == ReceiptStatus.Winning,
                        isElectronicReceipt
                    )
                )
            }

        }
    }

    override fun getItemCount(): Int = list.size

    /**
     * Reading type by position means setData must be called before any bind, or indices would
     * refer to the old list.
     */
    override fun getItemViewType(position: Int): Int {
        return list[position].type
    }


    /**
     * Views are looked up once when the holder is created and then reused across binds.
     */
    class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
    }

    class ReceiptViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val date: TextView = itemView.findViewById(R.id.date)
        val arrow: ImageView = itemView.findViewById(R.id.arrow)
        val winningHint: ImageView = itemView.findViewById(R.id.winning_hint)
        val price: TextView = itemView.findViewById(R.id.price)
        val title: TextView = itemView.findViewById(R.id.title)
    }
}
