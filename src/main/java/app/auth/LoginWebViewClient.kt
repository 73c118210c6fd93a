/*
 * WebViewClient for the login page. It shows loading when a page starts and hides it when the page
 * finishes. Load, HTTP, SSL and renderer failures go through logWebViewError, which adds the
 * cookies and the time since the first page start. shouldOverrideUrlLoading lets the WebView load
 * any URL that doesn't start with the authorization request's redirect URI. For the redirect it
 * builds an AppAuth response or exception intent and checks the state. It then unpacks the
 * response and hands it, with the URI, to LoginAuthorizationHandler kind 1.
 */
package app.auth

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.CookieManager
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import app.logging.BundleUtils
import com.pelvotec.App
import com.pelvotec.component.web.HelperUtil
import com.pelvotec.ui.login.LoginActivity
import com.pelvotec.util.LogUtil
import kotlinx.coroutines.launch
import net.drarevex.fetlog_lib.LogBuilder
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import org.json.JSONException

class LoginWebViewClient(private val activity: LoginActivity) : WebViewClient() {
    /**
     * Set only at the first page start and never reset here, so elapsed times run from that first
     * load. Example: start at 1000 ms and error at 4500 ms log 3500.
     */
    var startTime: Long = 0

    override fun onPageFinished(webView: WebView?, str: String?) {
        super.onPageFinished(webView, str)
        HelperUtil.logMessage("onPageFinished: ", str, LogUtil)
        LoginActivity.hideLoading(activity)
    }

    override fun onPageStarted(webView: WebView?, str: String?, bitmap: Bitmap?) {
        super.onPageStarted(webView, str, bitmap)
        HelperUtil.logMessage("onPageStarted: ", str, LogUtil)
        // The up arrow shows only when the WebView has history to go back to.
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(webView?.canGoBack() ?: false)
        if (startTime == 0L) {
            startTime = System.currentTimeMillis()
        }
        activity.showLoading()
    }

    override fun onReceivedError(webView: WebView?, webResourceRequest: WebResourceRequest?, webResourceError: WebResourceError?) {
        super.onReceivedError(webView, webResourceRequest, webResourceError)
        LogUtil.i("onReceivedError")
        logWebViewError(webView, "${webResourceError?.errorCode}", "${webResourceError?.description}")
    }

    fun logWebViewError(webView: WebView?, errorCode: String, description: String) {
        val elapsedTime = (System.currentTimeMillis() - startTime).toInt()
        // A failure while reading cookies or building the log is caught and written to LogUtil, so
        // error reporting never throws out of a WebView callback.
        try {
            val cookie = CookieManager.getInstance().getCookie(webView?.url)
            val logMessage = LogBuilder.webViewErr(
                activity.context,
                errorCode,
                description,
                webView?.url,
                cookie,
                elapsedTime
            )
            logMessage.with(App.getInstance().logger)
        } catch (exception: Exception) {
            LogUtil.exception(exception)
        }
    }

    override fun onReceivedHttpError(webView: WebView?, webResourceRequest: WebResourceRequest?, webResourceResponse: WebResourceResponse?) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse)
        LogUtil.i("onReceivedHttpError")
        try {
            val url = webResourceRequest?.url
            val map = webResourceResponse?.responseHeaders
            // HTTP errors carry no error code, so "-" is passed and the description holds the
            // request URL and response headers.
            logWebViewError(webView, "-", "onReceivedHttpError:" + ("url:" + url + " , response:" + map))
        } catch (exception: Exception) {
            LogUtil.exception(exception)
        }
    }

    override fun onReceivedSslError(webView: WebView?, sslErrorHandler: SslErrorHandler?, sslError: SslError?) {
        // The error is logged and the load is cancelled.
        logWebViewError(webView, "-", sslError.toString())
        sslErrorHandler?.cancel()
    }

    override fun onRenderProcessGone(webView: WebView?, renderProcessGoneDetail: RenderProcessGoneDetail?): Boolean {
        logWebViewError(webView, "-", "onRenderProcessGone")
        // After logging, the decision is left to the base class's result.
        return super.onRenderProcessGone(webView, renderProcessGoneDetail)
    }

    override fun shouldOverrideUrlLoading(webView: WebView?, str: String?): Boolean {
        val url = if (str != null) Uri.parse(str) else null
        LogUtil.i("shouldOverrideUrlLoading: $url")

        val urlString = url?.toString()
        // A null URL, or one that isn't the redirect, is logged and returns false, so the WebView
        // loads it itself.
        if (url == null || urlString == null || !urlString.startsWith(activity.authRequest().redirectUri.toString())) {
            val uriLog = LogBuilder.loginLog("(Login Redirect Uri) $url")
            BundleUtils.sendLog(App.Companion, uriLog)
            return false
        }

        activity.isAuthorizing = true
        val intent: Intent
        // An "error" query parameter produces an AuthorizationException intent. That intent has no
        // response extra, so parsedResponse below becomes null.
        if (url.queryParameterNames.contains("error")) {
            intent = AuthorizationException.fromOAuthRedirect(url).toIntent()
        } else {
            val response = AuthorizationResponse.Builder(activity.authRequest()).fromUri(url).build()
            val stateValue = response.state
            // The state check fails when the request has no state but the response does, or when
            // the request's state differs from the returned one, compared case-sensitively. A
            // request with state and a response without one also fails. When both are null the
            // response is accepted.
            if (activity.authRequest().state == null && stateValue != null || (activity.authRequest().state != null && !activity.authRequest().state.equals(stateValue, false))) {
                LogUtil.i(
                    String.format(
                        "State returned in authorization response (%s) does not match state from request (%s) - discarding response",
                        stateValue, activity.authRequest().state
                    )
                )
                intent = AuthorizationException.AuthorizationRequestErrors.STATE_MISMATCH.toIntent()
            } else {
                intent = response.toIntent()
            }
        }

        // Only a successful response's intent has this extra. Error and state-mismatch intents
        // leave the handler with a null response.
        val parsedResponse: AuthorizationResponse? = if (intent.hasExtra("net.openid.appauth.AuthorizationResponse")) {
            try {
                val responseJson = intent.getStringExtra("net.openid.appauth.AuthorizationResponse")
                AuthorizationResponse.jsonDeserialize(responseJson!!)
            } catch (jsonException: JSONException) {
                // Malformed JSON is rethrown as IllegalArgumentException in the WebView callback.
                throw IllegalArgumentException("Intent contains malformed auth response", jsonException)
            }
        } else {
            null
        }
        // The handler runs on the activity's lifecycle scope, so it is cancelled if the activity
        // is destroyed.
        activity.lifecycleScope.launch { LoginAuthorizationHandler(activity, parsedResponse, url, 1).execute() }
        // Returning true keeps the WebView from loading the redirect URI.
        return true
    }
}
