/*
 * Holds one record row's views for date, type, name, phone, amount and a baseline view, all found
 * by id once when the holder is built. It fills none of them.
 */
package app.telecom.billing

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

class RecordViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val dateText: TextView = view.findViewById(R.id.date)
    val typeText: TextView = view.findViewById(R.id.type)
    val nameText: TextView = view.findViewById(R.id.name)
    val phoneText: TextView = view.findViewById(R.id.phone)
    val amountText: TextView = view.findViewById(R.id.amount)
    val baselineView: View = view.findViewById(R.id.baseline)
}
