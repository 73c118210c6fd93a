package io.privonor.sdk.internal

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.pelvotec.R
import io.privonor.core.net.BrowserLauncher
import io.privonor.core.net.CatalogWebViewClient
import io.privonor.core.net.ClickInfo
import io.privonor.core.net.ConfigStore
import io.privonor.core.net.DownloadProgressReceiver
import io.privonor.core.net.ErrorReport
import io.privonor.core.net.LogTags
import io.privonor.core.net.PlaytimeEventDispatcher
import io.privonor.core.net.PlaytimeParamsHelper
import io.privonor.core.net.ServiceLocator
import io.privonor.core.net.WebAppBridge
import io.privonor.logger.LogTag
import io.privonor.sdk.PlaytimeParams
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream

/**
 * The offerwall screen: a WebView showing the offerwall bundle at the page that the starting
 * intent names ("bundle_path" with "bundle_query_map"), from "webview_url" when one is given and
 * else from the bundle unpacked under files/privonor/ow, which [CatalogWebViewClient] serves under
 * [CATALOG_BASE_URL]. While the bundle is still being downloaded ("ba") the screen shows the
 * download's progress and loads the page once [DownloadProgressReceiver] hears it is done.
 */
class PrivonorActivity : Activity() {

    var webView: WebView? = null
    lateinit var container: FrameLayout
    lateinit var rootView: View
    lateinit var progressBar: ProgressBar
    lateinit var preferences: ConfigStore
    var closed: Boolean = false
    private var downloadReceiver: DownloadProgressReceiver? = null

    /** The SDK's stored flags that the page's events set ("aho" shown, "m" fraud). */
    val analytics: ConfigStore get() = preferences

    /** The host app's user-acquisition params the offerwall was opened with. */
    val config: PlaytimeParams get() = PlaytimeParamsHelper.loadPlaytimeParams()

    internal val eventDispatcher: PlaytimeEventDispatcher get() = ServiceLocator.eventDispatcher.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferences = ServiceLocator.configStore.value
        container = FrameLayout(this)
        rootView = container
        progressBar = ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal).apply { isIndeterminate = true }
        container.addView(progressBar, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        setContentView(container)
        reloadWebView()
    }

    /** Sets the current WebView up (a new one unless [CatalogWebViewClient] put one in after a renderer loss) and loads the page. */
    @SuppressLint("SetJavaScriptEnabled")
    fun reloadWebView() {
        val view = webView ?: WebView(this).also {
            webView = it
            container.addView(it, 0, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        view.settings.javaScriptEnabled = true
        view.settings.domStorageEnabled = true
        view.webViewClient = CatalogWebViewClient(this, applicationContext)
        view.addJavascriptInterface(WebAppBridge(this, applicationContext), JS_INTERFACE)
        val bundleOnDevice = File(filesDir, "privonor/ow/index.html").exists()
        if (intent.getStringExtra("webview_url") == null && !bundleOnDevice && preferences.get("ba", Boolean::class.javaObjectType, false) == true) {
            if (downloadReceiver == null) {
                downloadReceiver = DownloadProgressReceiver(this)
                val filter = IntentFilter("io.privonor.sdk.DOWNLOAD_PROGRESS")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(downloadReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
                else registerReceiver(downloadReceiver, filter)
            }
        } else {
            loadWebBundle(this)
        }
    }

    fun loadWebBundle(context: Context) {
        progressBar.visibility = View.VISIBLE
        webView?.loadUrl(bundleUrl(intent))
    }

    /** The download is over: no more progress to hear. */
    fun onBundleDownloaded() {
        downloadReceiver?.let { unregisterReceiver(it) }
        downloadReceiver = null
    }

    fun refresh() {
        webView?.reload()
    }

    fun hideProgress() {
        progressBar.visibility = View.GONE
    }

    fun evaluateScript(script: String) {
        webView?.evaluateJavascript(script, null)
    }

    /** The page shown when the offerwall's own page could not be reached. */
    fun errorHtml(): String =
        "<html><body><p>" + TextUtils.htmlEncode(getString(R.string.privonor_offerwall_error)) + "</p></body></html>"

    /** The address of the page: the base, then the path, then the query. */
    fun bundleUrl(intent: Intent): String {
        val base = intent.getStringExtra("webview_url") ?: CATALOG_BASE_URL
        val path = intent.getStringExtra("bundle_path").orEmpty()
        @Suppress("DEPRECATION")
        val query = (intent.getSerializableExtra("bundle_query_map") as? Map<*, *>)
            ?.entries?.joinToString("&") { it.key.toString() + "=" + Uri.encode(it.value.toString()) }
            .orEmpty()
        return base + path + if (query.isEmpty()) "" else "?$query"
    }

    /** The backend took the page's S2S click: its store page opens, in the browser when the answer says so. */
    fun handleClick(clickInfo: ClickInfo, packageName: String?) = runOnUiThread {
        if (clickInfo.openInBrowser == true) BrowserLauncher.openInBrowser(this, clickInfo.marketLink)
        else ServiceLocator.inlineInstallHelper.value.openStoreOrInlineInstall(clickInfo.inlineInstallUrl, clickInfo.marketLink) {}
    }

    fun handleClickError(link: String?, clickId: String?, packageName: String?, e: Exception) = reportS2sError(link, clickId, packageName, e)

    /** A page's S2S click that could not be sent or was refused. */
    fun reportS2sError(link: String?, clickId: String?, packageName: String?, e: Exception) =
        ErrorReport("s2s_tracking").setDescription("Error executing S2S click from offerwall")
            .putExtra("s2sClickUrl", link).putExtra("clickUUID", clickId).putExtra("appId", packageName).setCause(e).send()

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val view = webView
        if (view != null && view.canGoBack()) view.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        onBundleDownloaded()
        super.onDestroy()
    }

    companion object {
        @JvmField
        val logTag: LogTag = LogTags.privonorActivityTag

        @JvmField
        val LOG_TAG: LogTag = logTag

        /** The name the page reaches [WebAppBridge] under (the bridge's log tag's name). */
        const val JS_INTERFACE = "PrivonorJSI"

        /** The address the local bundle is served under (the address WebViews keep for app assets). */
        const val CATALOG_BASE_URL = "https://appassets.androidplatform.net/"

        @JvmField
        val responseHeaders: Map<String, String> = mapOf("Access-Control-Allow-Origin" to "*")

        @JvmField
        val emptyStream: InputStream = ByteArrayInputStream(ByteArray(0))

        @JvmStatic
        fun isCatalogUrl(url: String?): Boolean = url != null && url.startsWith(CATALOG_BASE_URL)

        @JvmStatic
        fun createResponse(
            mimeType: String?,
            statusCode: Int,
            reasonPhrase: String,
            headers: Map<String, String>,
            data: InputStream
        ): WebResourceResponse = WebResourceResponse(mimeType, "UTF-8", statusCode, reasonPhrase, headers, data)

        /** A restricted context reaches nothing outside the catalog. */
        @JvmStatic
        fun buildResponse(url: String): WebResourceResponse =
            createResponse("text/plain", 403, "Forbidden", responseHeaders, emptyStream)
    }
}
