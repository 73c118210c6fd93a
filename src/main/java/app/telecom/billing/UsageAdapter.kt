package app.telecom.billing

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R
import com.pelvotec.retrofit.model.bill.QueryChargeDetailResponse.ResultObj.AcctSummChrg.AcctChrgSI.Chargeitem.LineItem

/**
 * The paper bill's "other discounts and charges" rows: each line item's description and amount,
 * in the bill's detail row layout. A null list shows no rows.
 */
class UsageAdapter(private val items: List<LineItem?>?) : RecyclerView.Adapter<DetailViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DetailViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.holder_bill_telecom_content, parent, false))

    override fun onBindViewHolder(holder: DetailViewHolder, position: Int) {
        val item = items?.get(position)
        holder.titleView.text = item?.lineItemDesc.orEmpty()
        holder.contentView.text = "${item?.lineItemAmount.orEmpty()}元"
        holder.baselineView.visibility = android.view.View.GONE
    }

    override fun getItemCount() = items?.size ?: 0
}
