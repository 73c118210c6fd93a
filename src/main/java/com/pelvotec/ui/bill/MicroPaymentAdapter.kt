/*
 * Shows micro-payment rows in a RecyclerView, with an optional total row kept at index 0 of the
 * adapter's own list. setData replaces the rows and prepends the stored total, and setTotalItem
 * swaps that total in place. Both end with a full refresh. getItemViewType reads each row's type:
 * type 1 inflates the total layout and any other value inflates the detail layout. Each holder
 * then fills its views from the same MicroDataModel.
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

class MicroPaymentAdapter(
    private var data: ArrayList<MicroDataModel> = arrayListOf(),
    private var totalItem: MicroDataModel? = null
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            // Type 1 is MicroDataModel.TYPE_TOTAL_AMOUNT. Every other value, including
            // TYPE_CONTENT_TITLE (0), falls through to the detail layout.
            1 -> TotalAmountViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.holder_telecom_bill_total_amount, parent, false)
            )
            else -> ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.holder_micro_payment, parent, false)
            )
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        return data.get(position).type
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // Dispatch uses the holder's class rather than the view type, so the two stay consistent
        // only through onCreateViewHolder.
        if(holder is ViewHolder)
            holder.bind(data[position])
        else if(holder is TotalAmountViewHolder)
            holder.bind(data[position])
    }

    /**
     * The total is inserted immediately only if rows already exist; otherwise it is kept and added
     * by the next setData. Calling this again replaces the earlier total row.
     */
    fun setTotalItem(item: MicroDataModel) {
        val oldTotal = this.totalItem
        // The old total is removed only if the same object is still at index 0. A distinct row
        // that merely equals it, or a list emptied since, is left alone.
        if (oldTotal != null && data.isNotEmpty() && data[0] === oldTotal) {
            data.removeAt(0)
        }
        this.totalItem = item
        if (item != null && data.isNotEmpty()) {
            data.add(0, item)
        }
        // A full refresh is used because adding or removing the total shifts every position.
        notifyDataSetChanged()
    }

    fun setData(data: List<MicroDataModel>) {
        // The rows are copied into the adapter's list. For example, three rows with a stored total
        // become four, with the total at index 0. An empty list stays empty even when a total is
        // set.
        this.data.clear()
        this.data.addAll(data)
        // The total row is placed first when there are items to show
        if (totalItem != null && data.isNotEmpty()) {
            this.data.add(0, totalItem!!)
        }
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself, including any total row, not a copy.
     */
    fun getData(): List<MicroDataModel> {
        return data
    }

    /**
     * Detail row made of five label and value pairs, each an included view holding its own title
     * and content TextViews.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val dateView = itemView.findViewById<View>(R.id.dateView)
        private val payTypeView = itemView.findViewById<View>(R.id.payTypeView)
        private val serviceItemView = itemView.findViewById<View>(R.id.serviceItemView)
        private val servicePhoneView = itemView.findViewById<View>(R.id.servicePhoneView)
        private val amountView = itemView.findViewById<View>(R.id.amountView)
        fun bind(item: MicroDataModel) {
            val context = itemView.context
            // Titles are fixed resource strings that are reset on every bind; only the content
            // texts depend on the item.
            dateView.findViewById<TextView>(R.id.title).text =
                context.getString(R.string.mircro_payment_date_title)

            payTypeView.findViewById<TextView>(R.id.title).text =
                context.getString(R.string.mircro_payment_pay_type_title)

            serviceItemView.findViewById<TextView>(R.id.title).text =
                context.getString(R.string.mircro_payment_pay_service_item_title)

            servicePhoneView.findViewById<TextView>(R.id.title).text =
                context.getString(R.string.mircro_payment_pay_service_phone_title)

            amountView.findViewById<TextView>(R.id.title).text =
                context.getString(R.string.mircro_payment_pay_service_amount_title)

            // The row's data field fills the date slot, and nullable fields are assigned as they
            // are.
            dateView.findViewById<TextView>(R.id.content).text = item.data
            payTypeView.findViewById<TextView>(R.id.content).text = item.payType
            serviceItemView.findViewById<TextView>(R.id.content).text = item.serviceItem
            servicePhoneView.findViewById<TextView>(R.id.content).text = item.servicePhone
            // The amount is always red and is formatted through R.string.amount_format, with the
            // raw amount string as the argument.
            amountView.findViewById<TextView>(R.id.content).apply {
                this.setTextColor(ContextCompat.getColor(context, R.color.red))
                text = context.getString(R.string.amount_format, item.amount)
            }

        }
    }

    /**
     * Total row: a title plus an info icon that is shown and clickable only for consolidated
     * bills.
     */
    class TotalAmountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title = itemView.findViewById<TextView>(R.id.title)
        private val img = itemView.findViewById<ImageView>(R.id.attention_button)
        fun bind(item: MicroDataModel) {
            // Icon and click state are cleared first so a recycled holder does not keep a previous
            // row's listener.
            img.visibility = View.GONE
            itemView.setOnClickListener(null)
            itemView.isClickable = false
            if (item.isBillConsolidation) {
                img.visibility = View.VISIBLE
                // A tap logs a tracking event and then opens a cancelable bottom-sheet dialog with
                // the fixed consolidation notice.
                itemView.setOnSingleClickListener {
                    TrackManager.event(
                        "Telecom",
                        "CLICK",
                        "button",
                        "小額代收合併_總計alert"
                    )
                    DialogUtil.showBottomSheetImageDialog(
                        itemView.context, "提醒",
                        "該門號為合併帳單。合併帳單中本期新增金額為各門號電信費用與小額代收之加總。",
                        cancelable = true
                    )
                }

            }

            // The row's data field is shown as the total text.
            title.setText(item.data)
        }
    }

}
