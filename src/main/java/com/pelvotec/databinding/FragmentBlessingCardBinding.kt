package com.pelvotec.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R
import com.pelvotec.ui.tickets.BlessingCardView

/** The views of fragment_blessing_card: the card preview, the card choice, the greeting and its sender and receiver. */
class FragmentBlessingCardBinding(
    val root: View,
    val blessingView: BlessingCardView,
    val recyclerView: RecyclerView,
    val switchBlessing: Switch,
    val writeBlessing: TextView,
    val editText: EditText,
    val editFrom: EditText,
    val editTo: EditText,
    val btnNext: Button
) {
    /** The card preview under the name the card image handler reads. */
    val cardView: View get() = blessingView
    /** Covers the sender and receiver fields while the blessing switch is off. */
    val maskView: View = root.findViewById(R.id.blessing_card_mask_view)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentBlessingCardBinding {
            val root = inflater.inflate(R.layout.fragment_blessing_card, parent, attachToParent)
            return FragmentBlessingCardBinding(
                root,
                root.findViewById(R.id.blessing_card_blessing_view),
                root.findViewById(R.id.blessing_card_recycler_view),
                root.findViewById(R.id.blessing_card_switch_blessing),
                root.findViewById(R.id.blessing_card_write_blessing),
                root.findViewById(R.id.blessing_card_edit_text),
                root.findViewById(R.id.blessing_card_edit_from),
                root.findViewById(R.id.blessing_card_edit_to),
                root.findViewById(R.id.blessing_card_btn_next)
            )
        }
    }
}
