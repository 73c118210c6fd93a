package bindings

import android.view.View
import android.widget.TextView
import com.pelvotec.R
import com.pelvotec.ui.element.CustomEditText

/** The change-password page's views (fragment_change_password): the three password boxes and the confirm button. */
class ChangePasswordBinding(
    @JvmField val root: View,
    @JvmField val originPassword: CustomEditText,
    @JvmField val newPassword: CustomEditText,
    @JvmField val confirmPassword: CustomEditText,
    @JvmField val confirm: TextView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ChangePasswordBinding(
            view,
            view.findViewById(R.id.origin_password),
            view.findViewById(R.id.new_password),
            view.findViewById(R.id.confirm_password),
            view.findViewById(R.id.confirm),
        )
    }
}
