package app.databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

/** The views of fragment_tickets_history that TicketHistoryFragment's handler fills. */
class FragmentTicketsHistoryBinding(val root: View) {
    /** The loading overlay. */
    class Loading(val loadingView: View)

    val list: RecyclerView = root.findViewById(R.id.recycler_view)
    val loading = Loading(root.findViewById(R.id.tickets_history_loading))

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentTicketsHistoryBinding(view)
    }
}
