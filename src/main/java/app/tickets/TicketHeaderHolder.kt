/*
 * RecyclerView holder for the ticket list header that finds its text views once, at creation, so
 * binding code can set text and clicks without repeating the lookups.
 */
package app.tickets

import androidx.recyclerview.widget.RecyclerView

import android.view.View
import android.widget.TextView
import com.pelvotec.R

class TicketHeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
    val historyButton = view.findViewById<TextView>(R.id.ticket_history)
    val filterButton = view.findViewById<TextView>(R.id.filter)
    val titleText = view.findViewById<TextView>(R.id.title)
    val giveButton = view.findViewById<TextView>(R.id.btn_give)
}
