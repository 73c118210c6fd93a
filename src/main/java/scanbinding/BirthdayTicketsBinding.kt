package scanbinding

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.pelvotec.R
import layouts.IncludedLayoutBinding

/** The views of fragment_ticket_text_scan (typing a store's code for a ticket): the code input, the confirm button and the loading panel. */
class BirthdayTicketsBinding(
    val root: View,
    val codeInput: EditText,
    val confirm: TextView,
    val loadingOverlay: IncludedLayoutBinding
) {
    companion object {
        @JvmStatic
        fun bind(root: View) = BirthdayTicketsBinding(
            root,
            root.findViewById(R.id.code_input),
            root.findViewById(R.id.confirm),
            IncludedLayoutBinding(root.findViewById(R.id.progress_dialog), 10)
        )
    }
}
