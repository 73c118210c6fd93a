package history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R
import com.pelvotec.retrofit.model.young.YoungUsageResponse

/** The youth plan's spending history: one row per transaction, with shop, date and amount. */
class TransHistoryAdapter : RecyclerView.Adapter<TransHistoryAdapter.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val companyName: TextView = itemView.findViewById(R.id.company_name)
        val transactionDt: TextView = itemView.findViewById(R.id.transaction_dt)
        val amount: TextView = itemView.findViewById(R.id.amount)
    }

    var list: List<YoungUsageResponse.Result.TransHistory> = emptyList()

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.holder_trans_history, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.companyName.text = item.companyName
        holder.transactionDt.text = item.transactionDt
        holder.amount.text = item.amount
    }
}
