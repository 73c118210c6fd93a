/*
 * Finds a coupon row's four text views once, at creation, so each bind in EcouponAdapter sets them
 * without searching the layout again.
 */
package app.tickets

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

class EcouponViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = itemView.findViewById(R.id.txt_title)
    val dateView: TextView = itemView.findViewById(R.id.txt_date)
    val statusView: TextView = itemView.findViewById(R.id.txt_status)
    val hintView: TextView = itemView.findViewById(R.id.last_item_hint)
}
