/*
 * Bundles the fragment's one-argument callbacks into one function, and caseIndex picks the body.
 * Each case casts the untyped argument to the type it expects, so a wrong type throws
 * ClassCastException. The cases finish a page load, handle permission requests from the page and
 * from the permission library, and add promo cards for certain result pages. Index 6 and any other
 * unmatched index load the string argument as a URL.
 */
package app.web

import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.CategoryPromos
import com.pelvotec.component.web.SuperWebChromeClient
import com.pelvotec.ui.web.WebFragment
import app.config.ServiceType
import listeners.DownloadListener

class WebFragmentCallback(@JvmField val fragment: WebFragment, @JvmField val caseIndex: Int) : Function1<Any?, Unit> {
    override fun `invoke`(arg: Any?) {
        when (caseIndex) {
            0 -> { // Run the page script, leave the broker flow and stop the trace
                val event = arg as String
                val js = fragment.webJs
                // A null or empty script is skipped, so only a non-empty webJs runs after the page
                // event.
                if (js != null && js.length != 0) {
                    fragment.evaluateJs(js)
                }
                val broker = ServiceType.PAY_TAIPEI_BROKER.value
                // Only the broker service event pops the most recent back stack entry.
                if (event == broker) {
                    val activity = fragment.getActivity()
                    if (activity != null) {
                        val fm = activity.supportFragmentManager
                        fm?.popBackStack()
                    }
                }
                val trace = fragment.pageLoadTrace
                if (trace != null) {
                    trace.stop()
                }
                fragment.pageLoadTrace = null
            }
            1 -> { // Camera permission rationale
                val handler = arg as permissions.dispatcher.PermissionRequest
                // The library request goes on to the system prompt. The current upload, meanwhile,
                // ends with null.
                handler.proceed()
                SuperWebChromeClient.uploadMessage?.onReceiveValue(null)
                SuperWebChromeClient.uploadMessage = null
                val ctx = fragment.getContext()
                val msg = "\u8acb\u6c42\u76f8\u6a5f\u6b0a\u9650"
                Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show()
            }
            2 -> { // Show circle items for matching result pages
                val url = arg as String?
                val urlStr = url ?: ""
                val ctx = fragment.getContext()
                if (ctx != null) {
                    // The checks run in order and stop at the first match, and a URL containing
                    // errorId adds no cards. Example: the digital-services payment.html URL gets
                    // the HS8- categories.
                    val isCircleMaterial = urlStr.contains("/DigService/resultController/resultWithCampaignPage", false) &&
                            !urlStr.contains("errorId", false)
                    if (isCircleMaterial) {
                        val list = CategoryPromos.filterCategories("HS5-")
                        for (item in list) {
                            // The container must be a DownloadListener whose layout is a
                            // ConstraintLayout, or the cast throws. binding must also be non-null.
                            val cl = (fragment.binding!!.container as DownloadListener).layout as ConstraintLayout
                            CategoryPromos.bindPromoCard(ctx, item, cl, null, null)
                        }
                    } else {
                        val isBillPayment = urlStr.contains("/cbu/tw/digital-services/payment.html", false) &&
                                !urlStr.contains("errorId", false)
                        if (isBillPayment) {
                            val list = CategoryPromos.filterCategories("HS8-")
                            for (item in list) {
                                val cl = (fragment.binding!!.container as DownloadListener).layout as ConstraintLayout
                                CategoryPromos.bindPromoCard(ctx, item, cl, null, null)
                            }
                        } else {
                            val isCoinPayment = urlStr.contains("/web/coinExchangeController.do?action=exchange", false) &&
                                    !urlStr.contains("errorId", false)
                            if (isCoinPayment) {
                                val list = CategoryPromos.filterCategories("HS10-")
                                for (item in list) {
                                    val cl = (fragment.binding!!.container as DownloadListener).layout as ConstraintLayout
                                    CategoryPromos.bindPromoCard(ctx, item, cl, null, null)
                                }
                            }
                        }
                    }
                }
            }
            3 -> { // Keep the geolocation callback and ask for the location permission
                // Kept on the fragment so that WebFragmentAction cases 1 to 3 can answer it once
                // the permission result arrives.
                fragment.geolocationCallback = arg as GeolocationPermissions.Callback
                fragment.locationPermissionLauncher.launch()
            }
            4 -> { // Keep the permission request and ask for the microphone permission
                // Kept so that WebFragmentAction case 8 can later grant it.
                fragment.pendingPermissionRequest = arg as PermissionRequest
                fragment.audioPermissionLauncher.launch()
            }
            5 -> {
                fragment.setupWebView()
            }
            else -> {
                // Reached for index 6 and every other unmatched index. The argument must be a
                // non-null String.
                val url = arg as String
                // The page is loaded with the visitor info appended, on the web view's thread.
                fragment.webView.post { fragment.webView.loadUrl(url) }
            }
        }
    }
}
