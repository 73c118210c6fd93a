/*
 * ViewHolder that looks up a row's title, status and date texts and its arrow image once, so
 * binding code can set them without repeated findViewById calls.
 */
package app.tickets

import androidx.recyclerview.widget.RecyclerView

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pelvotec.R

class TicketHistoryItemHolder(view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView = view.findViewById(R.id.title)
    val status: TextView = view.findViewById(R.id.status)
    val date: TextView = view.findViewById(R.id.date)
    val arrow: ImageView = view.findViewById(R.id.arrow)
}
