package selectbinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R
import com.pelvotec.databinding.IncludedRoot

/**
 * The views of fragment_ticket_select_gift (choosing the tickets to give): the ticket list and the
 * next-step button, the selected count with its title, the empty state (arrow and label) and the
 * loading overlay that GiftSelectHandler shows and hides.
 */
class TicketSelectGiftBinding(val root: View, val recyclerView: RecyclerView, val nextStep: TextView) {
    val loadingOverlay = IncludedRoot(root.findViewById(R.id.select_gift_loading))
    val titleText: TextView = root.findViewById(R.id.select_gift_title)
    val countText: TextView = root.findViewById(R.id.select_gift_count)
    val emptyText: TextView = root.findViewById(R.id.select_gift_empty_text)
    val arrowIcon: ImageView = root.findViewById(R.id.select_gift_arrow)
    val emptyLabel: TextView = root.findViewById(R.id.select_gift_empty_label)

    companion object {
        @JvmStatic
        fun bind(root: View) = TicketSelectGiftBinding(root, root.findViewById(R.id.recycler_view), root.findViewById(R.id.next_step))
    }
}
