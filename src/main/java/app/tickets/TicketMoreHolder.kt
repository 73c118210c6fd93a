/*
 * Looks up the views of a ticket section row with a more button once: the nested list, its
 * no-data, progress and empty-state parts, and the button itself.
 */
package app.tickets

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

class TicketMoreHolder(view: View) : RecyclerView.ViewHolder(view) {
    val recyclerView: androidx.recyclerview.widget.RecyclerView = itemView.findViewById(R.id.recycler_view)
    val noDataView: androidx.constraintlayout.widget.ConstraintLayout =
        itemView.findViewById(R.id.tickets_no_data)
    val progressView: androidx.constraintlayout.widget.ConstraintLayout =
        itemView.findViewById(R.id.progress_dialog)
    val emptyText: android.widget.TextView = itemView.findViewById(R.id.text_empty)
    val emptyIcon: android.widget.ImageView = itemView.findViewById(R.id.ic_empty)
    val moreButton: android.widget.TextView = itemView.findViewById(R.id.btn_more)

    init {
        // The layout manager is set at creation because a RecyclerView with none lays out no
        // items.
        recyclerView.layoutManager = LinearLayoutManager(itemView.context)
    }
}
