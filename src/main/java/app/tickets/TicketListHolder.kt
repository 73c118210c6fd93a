/*
 * Looks up a ticket list row's nested list and its no-data, progress and empty-text views once,
 * and gives the nested list a vertical linear layout manager at creation.
 */
package app.tickets

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

class TicketListHolder(view: View) : RecyclerView.ViewHolder(view) {
    val recyclerView: androidx.recyclerview.widget.RecyclerView = itemView.findViewById(R.id.recycler_view)
    val noDataView: androidx.constraintlayout.widget.ConstraintLayout = itemView.findViewById(R.id.tickets_no_data)
    val progressView: androidx.constraintlayout.widget.ConstraintLayout = itemView.findViewById(R.id.progress_dialog)
    val emptyText: android.widget.TextView = itemView.findViewById(R.id.text_empty)

    init {
        // The empty icon is looked up only into a local, so no field exposes it.
        val emptyIcon: android.widget.ImageView = itemView.findViewById(R.id.ic_empty)
        recyclerView.layoutManager = LinearLayoutManager(itemView.context)
    }
}
