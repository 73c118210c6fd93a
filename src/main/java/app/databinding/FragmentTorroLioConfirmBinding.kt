package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import com.pelvotec.R

/**
 * The views of fragment_torro_lio_confirm (the coin-transfer confirm screen): amount and receiver,
 * the verification tip, the code button, field and timer, and the confirm button, in one scroll view.
 */
class FragmentTorroLioConfirmBinding(
    val root: View,
    val scrollView: ScrollView,
    val torrolioTransText: TextView,
    val phoneInput: TextView,
    val pleaseTip: TextView,
    val btnGetVerifyCode: TextView,
    val timerGroup: View,
    val editVerifyCode: EditText,
    val confirm: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentTorroLioConfirmBinding {
            val root = inflater.inflate(R.layout.fragment_torro_lio_confirm, parent, attachToParent)
            return FragmentTorroLioConfirmBinding(
                root,
                root.findViewById(R.id.scroll_view),
                root.findViewById(R.id.torrolio_trans_text),
                root.findViewById(R.id.phone_input),
                root.findViewById(R.id.please_tip),
                root.findViewById(R.id.btn_get_verify_code),
                root.findViewById(R.id.timer_group),
                root.findViewById(R.id.edit_verify_code),
                root.findViewById(R.id.confirm),
            )
        }
    }
}
