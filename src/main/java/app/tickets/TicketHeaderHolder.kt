package app.tickets

import android.view.View
import android.widget.TextView
import com.pelvotec.R
import u4.s0_2

/**
 * Holds the views of the ticket list header row.
 */
class TicketHeaderHolder(view: View) : s0_2(view) {
    val historyButton = view.findViewById<TextView>(R.id.ticket_history)
    val filterButton = view.findViewById<TextView>(R.id.filter)
    val titleText = view.findViewById<TextView>(R.id.title)
    val giveButton = view.findViewById<TextView>(R.id.btn_give)
}
