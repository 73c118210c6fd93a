package app.webview

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import com.reactnativecommunity.webview.RNCWebView

class VideoChromeClient(webView: RNCWebView, private val activity: Activity, private val orientation: Int) : BaseChromeClient(webView) {
    /**
     * Returns a blank, fully transparent 50x50 bitmap instead of null.
     */
    override fun getDefaultVideoPoster(): Bitmap {
        return Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)
    }

    override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        // Only one fullscreen view at a time. A second request is dismissed at once through its
        // own callback.
        if (customView != null) {
            callback.onCustomViewHidden()
            return
        }

        // Update the internal references to the current fullscreen view and it's callback
        customView = view
        // customView and customViewCallback are always set and cleared together. onHideCustomView
        // relies on that for its non-null assertion.
        customViewCallback = callback

        // Rotation is unlocked while fullscreen. The constructor's orientation is restored on
        // hide.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

        // Make the content view fullscreen
        view.systemUiVisibility = 7942
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        view.setBackgroundColor(Color.BLACK)
        val frame = webView!!.themedReactContext.currentActivity!!.findViewById<ViewGroup>(android.R.id.content)
        frame.addView(view, fullscreenLayoutParams)

        // Make the WebView invisible in the view hierarchy
        if (frame.rootView != webView.rootView) {
            webView.rootView.visibility = View.GONE
        } else {
            webView.visibility = View.GONE
        }

        // Register for lifecycle events
        webView.themedReactContext.addLifecycleEventListener(this)
    }

    override fun onHideCustomView() {
        // Hiding without a shown view is a no-op.
        if (customView == null) {
            return
        }

        // Undo the fullscreen hack from onShowCustomView
        val frame = webView!!.themedReactContext.currentActivity!!.findViewById<ViewGroup>(android.R.id.content)
        if (frame.rootView != webView.rootView) {
            webView.rootView.visibility = View.VISIBLE
        } else {
            webView.visibility = View.VISIBLE
        }
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        // The view is removed before the callback is told it is hidden, and references are cleared
        // afterwards.
        frame.removeView(customView)
        customViewCallback!!.onCustomViewHidden()

        // Reset the state of our internal view and callback references
        customView = null
        customViewCallback = null

        // Reset the activity to the original orientation
        activity.requestedOrientation = orientation

        webView.themedReactContext.removeLifecycleEventListener(this)
    }
}
