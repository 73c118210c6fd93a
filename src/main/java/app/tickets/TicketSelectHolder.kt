/*
 * Looks up, once per inflated holder_tickets_select_gift row, every view that TicketSelectAdapter
 * fills during bind, so binding does no further lookups. Each findViewById result is assigned to a
 * non-null property, so an ID missing from the layout throws when the holder is built.
 */
package app.tickets

import androidx.recyclerview.widget.RecyclerView

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.pelvotec.R

class TicketSelectHolder(view: View) : RecyclerView.ViewHolder(view) {
    val checkBox: CheckBox = view.findViewById<CheckBox>(R.id.checkbox)
    val titleView: TextView = view.findViewById<TextView>(R.id.ticket_title)
    val contentView: TextView = view.findViewById<TextView>(R.id.ticket_content)
    val dueDateView: TextView = view.findViewById<TextView>(R.id.ticket_due_date)
    val imageView: ImageView = view.findViewById<ImageView>(R.id.ticket_image)
    val hintView: TextView = view.findViewById<TextView>(R.id.ticket_hint)
    val holeView: ImageView = view.findViewById<ImageView>(R.id.ticket_hole)
    val contentLayout: View = view.findViewById<View>(R.id.content_layout)
    val selectHintView: View = view.findViewById<View>(R.id.ticket_select_hint)
    val selectHintImageView: View = view.findViewById<View>(R.id.ticket_select_hint_img)
}
