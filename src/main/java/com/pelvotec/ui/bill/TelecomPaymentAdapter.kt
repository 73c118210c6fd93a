/*
 * Shows a bill breakdown as a flat RecyclerView list in which each TelecomDataModel row picks its
 * look from its own type value. getItemViewType passes that type to onCreateViewHolder, which maps
 * it to a holder class and layout. onBindViewHolder then fills the holder, choosing bind by holder
 * class. Assigning a new list redraws every row.
 */
package com.pelvotec.ui.bill

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.pelvotec.R
import com.pelvotec.extension.setOnSingleClickListener
import com.pelvotec.util.DialogUtil
import com.pelvotec.util.TrackManager

class TelecomPaymentAdapter(data: List<TelecomDataModel> = ArrayList()) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only assigning a new list calls notifyDataSetChanged and rebinds every row. Changing the
     * contents of the current list in place sends no notification.
     */
    var data: List<TelecomDataModel> = data
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Shows only the title. It is used for type 2 and also for any type other than 1 or 3, each
     * with its own layout.
     */
    class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title: TextView = itemView.findViewById(R.id.title)

        fun bind(item: TelecomDataModel) {
            title.text = item.title
        }
    }

    class TotalAmountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title: TextView = itemView.findViewById(R.id.title)
        private val img: ImageView = itemView.findViewById(R.id.attention_button)

        fun bind(item: TelecomDataModel) {


            // Holders are recycled, so the icon and click state are reset first. Without this, a
            // row that last showed a consolidated bill would keep its icon and handler when reused
            // for a plain total.
            img.visibility = View.GONE
            itemView.setOnClickListener(null)
            itemView.isClickable = false
            // Only consolidated bills show the attention icon. They also make the whole row
            // clickable, which logs a tracking event and opens a reminder bottom sheet.
            if (item.isBillConsolidation) {
                img.visibility = View.VISIBLE
                itemView.setOnSingleClickListener {

                    TrackManager.event(
                        "Telecom",
                        "CLICK",
                        "button",
                        "電信費用合併_總計alert"
                    )
                    DialogUtil.showBottomSheetImageDialog(
                        itemView.context,
                        "提醒",
                        description = "該門號為合併帳單。合併帳單中本期新增金額為各門號電信費用與小額代收之加總。"
                    )
                }
            }
            title.text = item.title

        }
    }

    class ContentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title: TextView = itemView.findViewById(R.id.title)
        private val content: TextView = itemView.findViewById(R.id.content)
        fun bind(item: TelecomDataModel) {
            title.text = item.title
            content.text = item.content
            // The color is set on every bind, in both branches, so a recycled view never keeps the
            // red from an earlier item.
            content.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    if (item.isRed)
                        R.color.red
                    else
                        R.color.bill_text_black
                )
            )

        }
    }

    /**
     * For example, an item with type 3 gets a TotalAmountViewHolder with the total-amount layout.
     * Type 0 or 7 falls to else and gets a TitleViewHolder with the payment-title layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 1: content row, 2: bill content title, 3: total amount, anything else: payment title
        return when (viewType) {
            1 ->
                ContentHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.holder_telecom_payment_content, null)
                )

            2 -> {
                TitleViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.holder_telecom_bill_content_title, null)
                )
            }

            3 -> {
                TotalAmountViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.holder_telecom_bill_total_amount, parent, false)
                )
            }

            else ->
                TitleViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.holder_telecom_payment_title, null)
                )
        }
    }


    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * The item's type is used as the view type unchanged, so the type values in the data must
     * match the mapping in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return data[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder is matched by class. Every holder that onCreateViewHolder builds is one of
        // these three, so each row gets bound.
        when (holder) {
            is TitleViewHolder -> holder.bind(data[position])
            is ContentHolder -> holder.bind(data[position])
            is TotalAmountViewHolder -> holder.bind(data[position])
        }
    }

}
