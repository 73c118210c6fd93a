/*
 * Shows a list of past bills, one MonthViewHolder per PastBillItem, with its month, date and
 * formatted amount. Each row gets a kind-0 ClickHandler that opens BillFragment for that item's
 * invoice and passes along the adapter's customerType.
 */
package app.telecom.billing

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.filter2.ClickBinder
import com.pelvotec.R
import com.pelvotec.retrofit.model.bill.CheckEBUResponse

class BeforeBillAdapter(val customerType: CheckEBUResponse.CustomerType) : RecyclerView.Adapter<MonthViewHolder>() {
    /**
     * Replaced as a whole. Assigning it notifies nothing, so the caller must tell the RecyclerView
     * to redraw afterwards.
     */
    var items: List<PastBillItem> = emptyList()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.holder_before_bill, parent, false)
        return MonthViewHolder(this, view)
    }

    override fun onBindViewHolder(holder: MonthViewHolder, position: Int) {
        val item = items[position]
        holder.run {
            monthText.text = item.month
            dateText.text = item.date
            amountText.text = itemView.context.getString(R.string.amount_format, item.amount) }
        // The handler keeps the position from bind time, and ClickHandler adds one to it for the
        // tracking label.
        ClickBinder.bindClick(ClickHandler(position, holder, item, holder.adapter), holder.itemView) }
}
