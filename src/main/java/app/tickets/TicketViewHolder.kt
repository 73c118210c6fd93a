/*
 * Holds a ticket row's six child views, looked up once when the holder is made, so each bind
 * reuses them without searching the view tree again.
 */
package app.tickets

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

class TicketViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val ticketImage: ImageView = itemView.findViewById(R.id.ticket_image)
    val ticketTitle: TextView = itemView.findViewById(R.id.ticket_title)
    val ticketDate: TextView = itemView.findViewById(R.id.ticket_date)
    val ticketMember: TextView = itemView.findViewById(R.id.ticket_member)
    val ticketUse: TextView = itemView.findViewById(R.id.ticket_use)
    val ribbon: ImageView = itemView.findViewById(R.id.ribbon)
}
