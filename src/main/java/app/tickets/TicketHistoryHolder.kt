/*
 * Looks up the views of a ticket section row once: a nested list with its no-data, progress and
 * empty-state parts, and a more button.
 */
package app.tickets

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

class TicketHistoryHolder(view: View) : RecyclerView.ViewHolder(view) {
    val recyclerView: androidx.recyclerview.widget.RecyclerView = itemView.findViewById(R.id.recycler_view)
    val noDataView: androidx.constraintlayout.widget.ConstraintLayout =
        itemView.findViewById(R.id.tickets_no_data)
    val progressView: androidx.constraintlayout.widget.ConstraintLayout =
        itemView.findViewById(R.id.progress_dialog)
    val emptyText: android.widget.TextView = itemView.findViewById(R.id.text_empty)
    val emptyIcon: android.widget.ImageView = itemView.findViewById(R.id.ic_empty)
    val moreButton: android.widget.TextView = itemView.findViewById(R.id.btn_more)

    init {
        // A RecyclerView lays out nothing without a layout manager, so the nested list gets a
        // vertical linear one as soon as the holder exists.
        recyclerView.layoutManager = LinearLayoutManager(itemView.context)
    }
}
