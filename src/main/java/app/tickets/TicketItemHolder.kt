/*
 * RecyclerView holder for one ticket row that looks up its image and text views once, at creation,
 * and binding code then fills them for each ticket. A lookup yields null if the inflated layout
 * lacks that id.
 */
package app.tickets

import androidx.recyclerview.widget.RecyclerView

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pelvotec.R

class TicketItemHolder(view: View) : RecyclerView.ViewHolder(view) {
    val moreIcon = view.findViewById<ImageView>(R.id.ic_more)
    val stickIcon = view.findViewById<ImageView>(R.id.ic_stick)
    val hintText = view.findViewById<TextView>(R.id.ticket_hint)
    val imageView = view.findViewById<ImageView>(R.id.ticket_image)
    val dueDateText = view.findViewById<TextView>(R.id.ticket_due_date)
    val contentText = view.findViewById<TextView>(R.id.ticket_content)
    val titleText = view.findViewById<TextView>(R.id.ticket_title)
}
