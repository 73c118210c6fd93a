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
import com.pelvotec.component.web.WebLogUtils
import com.pelvotec.ui.login.LoginActivity
import com.pelvotec.util.LogUtil
import kotlinx.coroutines.launch
import net.drarevex.fetlog_lib.LogBuilder
import net.openid.appauth.AuthorizationException
import org.json.JSONException
import java.util.Collections

class LoginWebViewClient(private val activity: LoginActivity) : WebViewClient() {
    var startTime: Long = 0

    override fun onPageFinished(webView: WebView?, str: String?) {
        super.onPageFinished(webView, str)
        WebLogUtils.logMessage("onPageFinished: ", str, LogUtil)
        LoginActivity.hideLoading(activity)
    }

    override fun onPageStarted(webView: WebView?, str: String?, bitmap: Bitmap?) {
        super.onPageStarted(webView, str, bitmap)
        WebLogUtils.logMessage("onPageStarted: ", str, LogUtil)
        activity.n()?.Y(webView?.canGoBack() ?: false)
        // The timer starts only at the first page start, so the elapsed time in error logs counts
        // from the first load.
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
        // The elapsed time in ms is cast to Int; if no page has started, startTime is 0 and this
        // becomes the epoch time truncated.
        val elapsedTime = (System.currentTimeMillis() - startTime).toInt()
        // Logging errors are caught so the WebView callback never throws.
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
            logMessage.with(App.getInstance().getLogger())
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
            // A header map or URL that is null is logged as "null".
            logWebViewError(webView, "-", "onReceivedHttpError:" + ("url:" + url + " , response:" + map))
        } catch (exception: Exception) {
            LogUtil.exception(exception)
        }
    }

    override fun onReceivedSslError(webView: WebView?, sslErrorHandler: SslErrorHandler?, sslError: SslError?) {
        // The handler is neither told to proceed nor to cancel here; only the error is logged.
        logWebViewError(webView, "-", sslError.toString())
    }

    override fun onRenderProcessGone(webView: WebView?, renderProcessGoneDetail: RenderProcessGoneDetail?): Boolean {
        logWebViewError(webView, "-", "onRenderProcessGone")
        // The superclass result is returned, so the crash is not reported as handled.
        return super.onRenderProcessGone(webView, renderProcessGoneDetail)
    }

    override fun shouldOverrideUrlLoading(webView: WebView?, str: String?): Boolean {
        val url = if (str != null) Uri.parse(str) else null
        LogUtil.i("shouldOverrideUrlLoading: $url")

        val urlString = url?.toString()
        // URLs that do not begin with the redirect URI of the auth request are logged and left for
        // the WebView to load.
        if (url == null || urlString == null || !urlString.startsWith(activity.authRequest().g.toString())) {
            val uriLog = LogBuilder.loginLog("(Login Redirect Uri) $url")
            BundleUtils.sendLog(App.Companion, uriLog)
            return false
        }

        // The flag marks an authorization in progress until the handler clears it.
        activity.isAuthorizing = true
        val intent: Intent
        // An "error" query parameter turns the redirect into an authorization exception intent.
        if (url.queryParameterNames.contains("error")) {
            intent = AuthorizationException.c(url).d()
        } else {
            val request = ar.e_2(activity.authRequest())
            request.c(url)
            val stateValue = request.b as String?
            val response = ar.f_2(
                request.a_3 as ar.d_2?,
                stateValue,
                request.c as String?,
                request.d as String?,
                request.e as String?,
                request.h as Long?,
                request.f as String?,
                request.g as String?,
                Collections.unmodifiableMap(request.i as Map<*, *>?)
            )
            // The response is discarded when the returned state differs from the request state,
            // including a state returned when none was sent. The comparison is case sensitive.
            if (activity.authRequest().i == null && stateValue != null || (activity.authRequest().i != null && !activity.authRequest().i.equals(stateValue, false))) {
                LogUtil.i(
                    String.format(
                        "State returned in authorization response (%s) does not match state from request (%s) - discarding response",
                        stateValue, activity.authRequest().i
                    )
                )
                intent = ar.a_2.b.d()
            } else {
                intent = response.b()
            }
        }

        // Only intents with an AuthorizationResponse extra yield a parsed response; error intents
        // pass null.
        val parsedResponse: ar.f_2? = if (intent.hasExtra("net.openid.appauth.AuthorizationResponse")) {
            try {
                val responseJson = intent.getStringExtra("net.openid.appauth.AuthorizationResponse")
                ar.f_2.a(responseJson)
            } catch (jsonException: JSONException) {
                // A malformed response JSON is rethrown as IllegalArgumentException, which escapes
                // this callback.
                throw IllegalArgumentException("Intent contains malformed auth response", jsonException)
            }
        } else {
            null
        }
        // The flow runs in the activity lifecycle scope, so it is cancelled if the activity is
        // destroyed.
        activity.lifecycleScope.launch { LoginAuthorizationHandler(activity, parsedResponse, url, 1).execute() }
        // Returning true stops the WebView from loading the redirect URL itself.
        return true
    }
}
