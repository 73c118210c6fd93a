/*
 * Holds one past-bill row's month, date and amount views, found by id once. It also keeps the
 * owning BeforeBillAdapter, which is handed to ClickHandler for the customer type.
 */
package app.telecom.billing

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

class MonthViewHolder(
    val adapter: BeforeBillAdapter,
    view: View
) : RecyclerView.ViewHolder(view) {
    val monthText: TextView = view.findViewById(R.id.textMonth)
    val dateText: TextView = view.findViewById(R.id.textDate)
    val amountText: TextView = view.findViewById(R.id.textAmount)
}
