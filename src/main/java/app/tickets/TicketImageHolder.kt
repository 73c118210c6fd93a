package app.tickets

import android.view.View
import android.widget.ImageView
import app.recycler.BaseViewHolder
import com.pelvotec.R

/**
 * View holder for one ticket image cell and its selection overlay.
 */
class TicketImageHolder(view: View) : BaseViewHolder(view) {
    val ticketImage: ImageView = view.findViewById<ImageView>(R.id.img)
    val layoutSelect: View = view.findViewById<View>(R.id.layout_select)
}
