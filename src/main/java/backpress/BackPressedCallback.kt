package backpress

import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.pelvotec.R

/**
 * The back key on a page with an in-app web view (R.id.webView): the web page goes back while it has
 * history; otherwise this callback steps aside and the back press goes on to the activity. [kind]
 * names the page.
 */
class BackPressedCallback(private val fragment: Fragment, private val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val webView = fragment.view?.findViewById<WebView>(R.id.webView)
        if (webView != null && webView.canGoBack()) {
            webView.goBack()
            return
        }
        isEnabled = false
        fragment.activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
