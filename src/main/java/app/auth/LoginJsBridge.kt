/*
 * Receives postMessage calls from the login page's JavaScript. "true" finishes with RESULT_OK and
 * the intent, "false" finishes with RESULT_CANCELED, and any other string is only logged.
 */
package app.auth

import android.webkit.JavascriptInterface
import com.pelvotec.ui.login.LoginActivity
import com.pelvotec.util.LogUtil

class LoginJsBridge(private val activity: LoginActivity) {
    @JavascriptInterface
    fun postMessage(message: String) {
        LogUtil.i("postMessage: $message")
        if (message == "true") {
            activity.setResult(-1, activity.intent)
            activity.finish()
        } else if (message == "false") {
            activity.setResult(0)
            activity.finish()
        }
    }
}
