/*
 * Chrome client for the login WebView that mirrors load progress in the activity's progress bar
 * and forwards JavaScript console messages to the app logger. lastUrl is refreshed on each title
 * and progress callback, so console logs carry the page they came from. hideJob holds a pending
 * delayed hide.
 */
package app.auth

import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import com.pelvotec.App
import com.pelvotec.component.web.HelperUtil
import com.pelvotec.ui.login.LoginActivity
import com.pelvotec.util.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.drarevex.fetlog_lib.LogBuilder

class LoginChromeClient(private val activity: LoginActivity) : WebChromeClient() {
    var lastUrl: String = ""
    private var hideJob: Job? = null

    override fun onReceivedTitle(webView: WebView?, str: String?) {
        super.onReceivedTitle(webView, str)
        HelperUtil.logMessage("onReceivedTitle:", str, LogUtil)
        // When the WebView or its URL is null, this stores the text "null".
        lastUrl = webView?.url.toString()
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        lastUrl = view?.url.toString()
        val progressBar = activity.binding.progressBar as ProgressBar
        // The bar is only shown while loading is under 100.
        if (newProgress < 100) {
            // Cancelling stops a hide scheduled by an earlier 100 from hiding the bar during a new
            // load.
            hideJob?.cancel()
            if (progressBar.visibility != View.VISIBLE) progressBar.visibility = View.VISIBLE
            progressBar.setProgress(newProgress, true)
        } else if (progressBar.visibility == View.VISIBLE) {
            // A 100 that arrives while the bar is visible fills it, then hides it 500 ms later; a
            // 100 that arrives while it is already hidden does nothing.
            hideJob = CoroutineScope(Dispatchers.Main).launch {
                delay(500)
                progressBar.visibility = View.GONE
            }
            progressBar.setProgress(100, true)
        }
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        HelperUtil.logMessage("onConsoleMessage:", consoleMessage?.message(), LogUtil)
        val logMessage = LogBuilder.js(
            activity.context,
            consoleMessage?.lineNumber().toString(),
            consoleMessage?.message(),
            lastUrl,
            "-"
        )
        logMessage.with(App.getInstance().logger)
        return super.onConsoleMessage(consoleMessage)
    }
}
