package io.privonor.core.net

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import io.privonor.sdk.internal.PrivonorActivity
import io.privonor.sdk.internal.AppInfo
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.URI
import java.net.URLConnection

/**
 * WebView client for the catalog page: serves bundle files from local storage, swaps in an error
 * page on main-frame timeouts and rebuilds the WebView when its renderer dies.
 */
class CatalogWebViewClient(
    val activity: PrivonorActivity,
    val context: Context
) : WebViewClient() {

    /**
     * Set on the first successful page finish so the "opened" log, analytics flag and show event
     * fire once per client.
     */
    var catalogOpened: Boolean = false
    var hasLoadError: Boolean = false

    override fun onPageFinished(view: WebView, url: String?) {
        // If page finished after an error no need to update viewElements
        if (hasLoadError) {
            return
        }

        if (!catalogOpened) {
            val log = LoggerHolder.logger.value.info("Catalog opened.")
            log.withTag(PrivonorActivity.LOG_TAG)
            log.log()
            activity.analytics.put("aho", true)
            if (ServiceLocator.getRewardsConnectService().catalogListener != null) {
                val adsShowSuccessful = AnalyticsEvent(
                    "offerwall_show_successful",
                    EventOrigin.PUBLISHER
                )
                activity.eventDispatcher.dispatchEvent(
                    context,
                    adsShowSuccessful
                )
            }
            catalogOpened = true
        }
        activity.hideProgress()
        hasLoadError = false
        // set global variable to ready state
        activity.evaluateScript("window.isPrivonorReady = true;")
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        // Failed subresources (images, scripts) are ignored; only a failed main document replaces
        // the page.
        if (!request.isForMainFrame) {
            return
        }

        // -8: timeout, -6: connection failed
        if (error.errorCode != -8 && error.errorCode != -6) {
            return
        }

        // The error page loads with a null base URL, so it never passes the catalog URL check in
        // shouldInterceptRequest.
        activity.hideProgress()
        hasLoadError = true
        view.loadDataWithBaseURL(
            null,
            activity.errorHtml(),
            "text/html",
            "UTF-8",
            null
        )
    }

    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse
    ) {
        // The spinner is hidden for any HTTP error, including ones from hosts other than the
        // backend, before the host check below.
        activity.hideProgress()

        // Only backend responses count toward the 406 check; third-party errors are ignored.
        if (!request.url.toString().startsWith(BackendRequestClient.baseUrl)) {
            return
        }

        // A 406 from the backend marks the user as fraudulent
        if (errorResponse.statusCode == 406) {
            val log = LoggerHolder.logger.value.debug("Set user to fraud because request in WebView returned 406")
            log.withTag(PrivonorActivity.LOG_TAG)
            log.log()
            activity.analytics.put("m", 1)
        }
    }

    /**
     * Returning true tells WebView the app handled the lost renderer; the old view is unusable and
     * must be replaced.
     */
    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
        val log = LoggerHolder.logger.value.warn("main WebView onRenderProcessGone")
        log.withData("rendererPriority", detail.rendererPriorityAtExit())
        log.withData("didCrash", detail.didCrash())
        log.withTag(PrivonorActivity.LOG_TAG)
        log.log()
        // A report goes out only on a real crash; a renderer killed by the system is just logged,
        // but the view is rebuilt either way.
        if (detail.didCrash()) {
            val r = ErrorReport("webview")
            r.message = "WebView crash because render process is gone"
            r.extras.put("RendererPriority", detail.rendererPriorityAtExit())
            r.extras.put("DidCrash", detail.didCrash())
            r.extras.put("SubId1", activity.config.uaNetwork)
            r.extras.put("SubId2", activity.config.uaChannel)
            r.extras.put("ua_network", activity.config.uaNetwork)
            r.extras.put("ua_channel", activity.config.uaChannel)
            r.extras.put("ua_subpublisher_encrypted", activity.config.uaSubPublisherEncrypted)
            r.extras.put("ua_subpublisher_cleartext", activity.config.uaSubPublisherCleartext)
            r.extras.put("placement", activity.config.placement)
            r.extras.put("WebViewIsNull", activity.webView == null)
            r.extras.put("ChromeVersion", AppInfo.getChromeVersion(activity))
            r.send()
        }
        // Layout params are read before removal so the new WebView takes the same size and
        // position.
        val layoutParams = view.layoutParams
        val container: ViewGroup = view.parent as ViewGroup
        container.removeView(view)
        view.destroy()
        // Cleared before assigning the new view so nothing holds the destroyed instance in
        // between.
        activity.webView = null
        activity.webView = WebView(context)
        activity.webView!!.layoutParams = layoutParams
        // Index 0 puts the new WebView back at the bottom of the stack, under any progress or
        // overlay views.
        container.addView(activity.webView, 0)
        container.requestLayout()
        activity.reloadWebView()
        return true
    }

    override fun shouldInterceptRequest(
        view: WebView,
        url: String
    ): WebResourceResponse? {

        if (PrivonorActivity.isCatalogUrl(url)) {
            val viewContext = view.context
            if (PrivonorActivity.isCatalogUrl(url)) {
                var response: WebResourceResponse? = null
                try {
                    val uri = URI(url)
                    val path = uri.path
                    // Makes sure the path starts with "/"; for example "index.html" becomes
                    // "/index.html".
                    val normalizedPath = if (!path.startsWith("/")) "/$path" else path
                    val query = uri.query
                    // Deep links are always served from the bundle's index page
                    val filePath = if (query != null && query.contains("use_deep_link")) "/index.html" else normalizedPath
                    val bundleDir = viewContext.filesDir.absolutePath + "/privonor/ow"
                    // Both paths are made canonical so "../" segments resolve before the
                    // containment check; "/../secret" resolves outside the bundle and gets a 404.
                    val baseDir = File(bundleDir).canonicalFile
                    val file = File(bundleDir + filePath).canonicalFile
                    // The separator suffix stops a sibling folder such as ".../owx" from matching
                    // the prefix ".../ow".
                    val insideBundle = file == baseDir || file.path.startsWith(baseDir.path + File.separator)
                    if (!insideBundle || !file.exists()) {
                        return PrivonorActivity.createResponse(
                            "text/plain",
                            404,
                            "Not Found",
                            PrivonorActivity.responseHeaders,
                            PrivonorActivity.emptyStream
                        )
                    }
                    val guessedType = URLConnection.guessContentTypeFromName(file.name)
                    // .js files get "text/javascript" explicitly rather than the name-based guess,
                    // which may be null or different.
                    val mimeType = if (file.toString().endsWith(".js")) "text/javascript" else guessedType
                    // The stream is handed to the response; WebView reads it, so it is not closed
                    // here.
                    val stream = FileInputStream(file)
                    return PrivonorActivity.createResponse(mimeType, 200, "OK", PrivonorActivity.responseHeaders, stream)
                } catch (e: IOException) {
                    val log = LoggerHolder.logger.value.error("handleBundleRequest: io exception.")
                    log.withError(e)
                    log.withTag(PrivonorActivity.LOG_TAG)
                    log.log()
                    response = PrivonorActivity.createResponse(
                        "text/plain",
                        500,
                        "Internal Error",
                        PrivonorActivity.responseHeaders,
                        PrivonorActivity.emptyStream
                    )
                } catch (e: Exception) {
                    // For non-IO failures response stays null, so WebView falls back to its normal
                    // network load.
                    val log = LoggerHolder.logger.value.error("handleBundleRequest: exception.")
                    log.withError(e)
                    log.withTag(PrivonorActivity.LOG_TAG)
                    log.log()
                }
                return response
            }
        } else if (activity.isRestricted) {
            // In restricted mode, requests outside the catalog are answered by buildResponse
            // instead of the network.
            return PrivonorActivity.buildResponse(url)
        }

        return null
    }

    @Suppress("DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // Every navigation goes to an external app; returning true keeps the WebView on its
        // current page even when no app can handle the URL.
        try {
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            activity.startActivity(i)
        } catch (ignored: Exception) {
        }
        return true
    }

}
