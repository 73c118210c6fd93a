/*
 * Wraps an RNCWebView in a FrameLayout: at construction the web view gets a transparent background
 * and becomes the container's first child, read back as the webView field.
 */
package app.webview

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import com.facebook.react.uimanager.ThemedReactContext
import com.reactnativecommunity.webview.RNCWebView

@SuppressLint("ViewConstructor")
class WebViewContainer(context: ThemedReactContext, webView: RNCWebView) : FrameLayout(context) {
    val webView: RNCWebView

    init {
        webView.setBackgroundColor(Color.TRANSPARENT)
        this.addView(webView)
        this.webView = this.getChildAt(0) as RNCWebView
    }

    companion object {
        /**
         * Returns the parent's id when the parent is a View, and -1 otherwise.
         */
        fun getParentId(webView: WebView): Int {
            val parent = webView.parent
            return if (parent is View) parent.id else -1
        }
    }
}
