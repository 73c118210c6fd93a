package giftbinding

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R
import com.pelvotec.ui.tickets.BlessingCardView
import layouts.IncludedLayoutBinding

/** The views of fragment_tickets_gift_confirm (confirming a ticket gift): the blessing card, the recipient's phone, the vouchers, the confirm button and the loading panel. */
class GiftConfirmBinding(
    val root: View,
    val titleBlessing: TextView,
    val blessingView: BlessingCardView,
    val phone: TextView,
    val recyclerView: RecyclerView,
    val btnConfirm: TextView,
    val loadingView: IncludedLayoutBinding
) {
    companion object {
        @JvmStatic
        fun bind(root: View) = GiftConfirmBinding(
            root,
            root.findViewById(R.id.title_blessing),
            root.findViewById(R.id.blessing_view),
            root.findViewById(R.id.phone),
            root.findViewById(R.id.recycler_view),
            root.findViewById(R.id.btn_confirm),
            IncludedLayoutBinding(root.findViewById(R.id.progress_dialog), 10)
        )
    }
}
