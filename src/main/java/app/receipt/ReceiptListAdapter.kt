/*
 * Adapter for a receipt list that mixes section titles with receipt rows; the items property is
 * replaced as a whole. Each item's type picks its holder. Title rows label the prize-status
 * section. Receipt rows show a date, a price, a seller name or failure label, and a source label
 * derived from the adapter mode.
 */
package app.receipt

import com.pelvotec.ui.receipt.ReceiptStatus as PrizeStatus
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.DateUtil
import app.config.AppUtils
import app.filter2.ClickBinder
import app.tasks.ClickHandler3
import com.pelvotec.R
import com.pelvotec.util.LogUtil
import java.text.SimpleDateFormat
import java.util.ArrayList

class ReceiptListAdapter(val mode: ReceiptType) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<ReceiptListItem> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The item's own type is used as the view type, so it must match the values handled in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is TitleViewHolder) {
            holder.titleText.text = when (item.status) {
                PrizeStatus.Winning -> "中獎發票"
                PrizeStatus.NotWinning -> "未中獎發票"
                PrizeStatus.NoWinningNumber -> "未對獎發票"
            }
        } else if (holder is ReceiptItemViewHolder) {
            val dfOutput = DateUtil.isoOffsetFormat
            val receipt = item.receipt
            val invoiceDate = receipt?.invoiceDate
            // Dots are turned into slashes before parsing with DateUtil.slashDate, and the date is
            // shown as M/d without leading zeros, so month 05 day 07 becomes 5/7. A null or
            // unparsable date shows empty, and the error is logged.
            val date = if (invoiceDate == null) "" else try {
                DateUtil.slashDate.parse(invoiceDate.replace(".", "/"))!!.let {
                    SimpleDateFormat("M/d").format(it)
                }
            } catch (e: Exception) {
                LogUtil.exception(e)
                ""
            }
            holder.dateText.text = date
            // Status S or P shows the arrow. Status F hides the price and shows the invoice number
            // behind a verification-failed label instead of the seller name.
            holder.arrowIcon.visibility = if (receipt?.status == "S" || receipt?.status == "P") View.VISIBLE else View.GONE
            holder.winningHintIcon.visibility = if (item.status == PrizeStatus.Winning) View.VISIBLE else View.GONE
            holder.priceText.visibility = if (receipt?.status != "F") View.VISIBLE else View.GONE
            // A missing amount is shown as $0.
            holder.priceText.text = "$" + (receipt?.amount?.let { AppUtils.formatGroupedNumber(it) } ?: "0")
            holder.titleText.text = if (receipt?.status == "F") "(驗證失敗) ${receipt?.invNum}" else receipt?.sellerName
            // Scan and Carrier modes force their label; any other mode decides per receipt, where
            // type M counts as scanned.
            holder.typeText.text = when (mode) {
                ReceiptType.Scan -> "掃描"
                ReceiptType.Carrier -> "載具"
                else -> if (receipt?.type == "M") "掃描" else "載具"
            }
            // A new click handler is built on every bind, so it carries the item and holder bound
            // here.
            ClickBinder.bindClick(ClickHandler3(item, this, holder, 3), holder.itemView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // View type 0 is a title row and 1 is a receipt row; any other value falls back to a
            // title holder.
            0 -> TitleViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.holder_receipt_list_title,
                    parent, false
                )
            )
            1 -> ReceiptItemViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.holder_receipt_list,
                    parent, false
                )
            )
            else -> TitleViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.holder_receipt_list_title,
                    parent, false
                )
            )
        }
    }
}
