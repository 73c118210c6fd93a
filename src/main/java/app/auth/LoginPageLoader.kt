/*
 * Opens the given URL in the login WebView, hides the loading state and sends a step-0 login log
 * labelled with the flow.
 */
package app.auth

import android.webkit.WebView
import app.config.SessionState
import app.logging.BundleUtils
import com.pelvotec.App
import com.pelvotec.ui.login.LoginActivity
import net.drarevex.fetlog_lib.LogBuilder

class LoginPageLoader(private val activity: LoginActivity, private val url: String) {
    fun load() {
        val webView = activity.binding.webView as WebView
        webView.loadUrl(url)
        LoginActivity.hideLoading(activity)

        val isAddAccount = activity.isAddAccount.value as Boolean
        // Add-account wins. Otherwise an empty second access token means a fresh "Login" and any
        // stored token means "Auto login".
        val flowLabel = when {
            isAddAccount -> "Add account"
            SessionState.getAccessToken2().length == 0 -> "Login"
            else -> "Auto login"
        }

        val logMessage = LogBuilder.loginLog("($flowLabel)(Step 0) Open login page. $url")
        BundleUtils.sendLog(App.Companion, logMessage)
    }
}
