/*
 * Holds a ticket banner row's three buttons, looked up once when the holder is built.
 */
package app.promo

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

class TicketBannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Typed nullable, so callers must cope with a layout lacking these ids.
     */
    val ticketsButton: TextView? = view.findViewById(R.id.btn_tickets)
    val orderButton: TextView? = view.findViewById(R.id.btn_order)
    val recommendButton: TextView = view.findViewById(R.id.btn_recommend)
}
