package io.privonor.sdk.internal

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import io.privonor.core.net.LogTags
import io.privonor.logger.LogTag

/**
 * The offerwall screen: a WebView showing the offerwall bundle at the page that the starting
 * intent names ("bundle_path" with "bundle_query_map"), from "webview_url" when one is given and
 * else from the bundle unpacked under files/privonor/ow.
 */
class PrivonorActivity : Activity() {

    lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        setContentView(webView)
        webView.loadUrl(bundleUrl(intent))
    }

    /** The address of the page: the base, then "#/" and the path, then the query. */
    fun bundleUrl(intent: Intent): String {
        val base = intent.getStringExtra("webview_url")
            ?: ("file://" + filesDir.absolutePath + "/privonor/ow/index.html#/")
        val path = intent.getStringExtra("bundle_path").orEmpty()
        @Suppress("DEPRECATION")
        val query = (intent.getSerializableExtra("bundle_query_map") as? Map<*, *>)
            ?.entries?.joinToString("&") { it.key.toString() + "=" + Uri.encode(it.value.toString()) }
            .orEmpty()
        return base + path + if (query.isEmpty()) "" else "?$query"
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    companion object {
        @JvmField
        val logTag: LogTag = LogTags.privonorActivityTag
    }
}
