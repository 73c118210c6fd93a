package viewbinding

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.pelvotec.R

/** The partner confirm page's views (fragment_confirm_page): the terms page, the agree and close buttons. */
class ConfirmPageBinding(
    @JvmField val root: View,
    @JvmField val web: WebView,
    @JvmField val confirm: TextView,
    @JvmField val close: TextView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ConfirmPageBinding(
            view,
            view.findViewById(R.id.web),
            view.findViewById(R.id.confirm),
            view.findViewById(R.id.close),
        )
    }
}
