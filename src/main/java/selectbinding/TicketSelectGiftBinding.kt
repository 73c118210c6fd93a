package selectbinding

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

/** The views of fragment_ticket_select_gift (choosing the tickets to give): the ticket list and the next-step button. */
class TicketSelectGiftBinding(val root: View, val recyclerView: RecyclerView, val nextStep: TextView) {
    companion object {
        @JvmStatic
        fun bind(root: View) = TicketSelectGiftBinding(root, root.findViewById(R.id.recycler_view), root.findViewById(R.id.next_step))
    }
}
