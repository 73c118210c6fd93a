package selectbinding

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R
import layouts.IncludedLayoutBinding

/**
 * The views of fragment_ticket_select_gift (choosing the tickets to give): the ticket list and the
 * next-step button, the selected-count line (title, count, unit), the empty hint (arrow and label)
 * and the loading panel.
 */
class TicketSelectGiftBinding(
    val root: View,
    val recyclerView: RecyclerView,
    val nextStep: TextView,
    val titleText: TextView,
    val countText: TextView,
    val emptyText: TextView,
    val arrowIcon: View,
    val emptyLabel: TextView,
    val loadingOverlay: IncludedLayoutBinding
) {
    companion object {
        @JvmStatic
        fun bind(root: View) = TicketSelectGiftBinding(
            root,
            root.findViewById(R.id.recycler_view),
            root.findViewById(R.id.next_step),
            root.findViewById(R.id.title),
            root.findViewById(R.id.txt_count),
            root.findViewById(R.id.text_empty),
            root.findViewById(R.id.arrow),
            root.findViewById(R.id.empty_hint),
            IncludedLayoutBinding(root.findViewById(R.id.progress_dialog), 10)
        )
    }
}
