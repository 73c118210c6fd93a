package app.actions

import android.view.View
import android.webkit.WebView

/**
 * A runnable posted to a view; kind picks its work. Kind 24 loads the url into the WebView.
 * Kind 26 (MemberFragmentClickAction's benefit pager) is not written: what it does to the pager
 * can't be told from its caller, so it does nothing.
 */
class PostDelayedRunnable(private val kind: Int, private val view: View, private val arg: Any?) : Runnable {
    override fun run() {
        when (kind) {
            24 -> (view as WebView).loadUrl(arg as String)
        }
    }
}
