package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.pelvotec.R

/** The views of fragment_gift_phone that GiftPhoneFragment and GiftPhoneClickHandler read. */
class FragmentGiftPhoneBinding(val root: View) {
    val phoneInput: EditText = root.findViewById(R.id.phone_input)
    val btnContact: View = root.findViewById(R.id.btn_contact)
    val frameFailPhone: View = root.findViewById(R.id.frame_fail_phone)
    val errorText: TextView = root.findViewById(R.id.error_text)
    val first: TextView = root.findViewById(R.id.first)
    val second: TextView = root.findViewById(R.id.second)
    val failText: TextView = root.findViewById(R.id.fail_text)
    val fourth: TextView = root.findViewById(R.id.fourth)
    val fifth: TextView = root.findViewById(R.id.fifth)
    val nextButton: View = root.findViewById(R.id.next_button)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentGiftPhoneBinding(inflater.inflate(R.layout.fragment_gift_phone, parent, attach))
    }
}
