package app.bridge

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R
import com.pelvotec.ui.tickets.BlessingCardView
import layouts.IncludedLayoutBinding

/** The views of fragment_coffee_gift_confirm that CoffeeGiftConfirmFragment and its result handler (FunctionAdapter) read. */
class CoffeeGiftConfirmBinding(
    val root: ConstraintLayout,
    val phone: TextView,
    val coffeeGiftList: RecyclerView,
    val titleBlessing: TextView,
    val blessingView: BlessingCardView,
    val confirm: TextView,
    val loading: IncludedLayoutBinding,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CoffeeGiftConfirmBinding {
            val root = inflater.inflate(R.layout.fragment_coffee_gift_confirm, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = CoffeeGiftConfirmBinding(
            root as ConstraintLayout,
            root.findViewById(R.id.phone),
            root.findViewById(R.id.coffee_gift_list),
            root.findViewById(R.id.title_blessing),
            root.findViewById(R.id.blessing_view),
            root.findViewById(R.id.confirm),
            IncludedLayoutBinding(root.findViewById(R.id.loading), 10),
        )
    }
}
