/*
 * Holds the image view and selection layout of one ticket image row, found once when the holder is
 * built.
 */
package app.tickets

import androidx.recyclerview.widget.RecyclerView

import android.view.View
import android.widget.ImageView
import com.pelvotec.R

class TicketImageHolder(view: View) : RecyclerView.ViewHolder(view) {
    val ticketImage: ImageView = view.findViewById<ImageView>(R.id.img)
    val layoutSelect: View = view.findViewById<View>(R.id.layout_select)
}
