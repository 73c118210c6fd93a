package app.dialog

import android.view.View
import android.widget.TextView
import com.pelvotec.R

/** The error panel included in the barcode pay pages (layout_error_dialog): its message. */
class ErrorDialogBinding(@JvmField val root: View, @JvmField val messageText: TextView) {
    companion object {
        @JvmStatic
        fun bind(view: View): ErrorDialogBinding = ErrorDialogBinding(
            view,
            view.findViewById(R.id.error_msg)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.error_msg)),
        )
    }
}
