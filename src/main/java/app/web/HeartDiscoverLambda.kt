package app.web

import android.webkit.GeolocationPermissions
import com.pelvotec.ui.web.HeartDiscoverWebFragment

/**
 * Dispatches on kind: 0 handles a geolocation prompt, any other value loads a URL string into the
 * fragment's web view.
 */
internal class HeartDiscoverLambda(
    private val fragment: HeartDiscoverWebFragment,
    // Selects which callback this instance performs
    private val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(param: Any?) {

        when (kind) {
            0 -> {
                // The cast runs first, so a non-callback argument fails with ClassCastException
                // before the exception below.
                param as GeolocationPermissions.Callback
                // This screen never sets up a location permission requester
                throw UninitializedPropertyAccessException(
                    "lateinit property showLocationPermission has not been initialized"
                )
            }

            else -> {
                val binding = fragment.binding
                val cbString = param as String

                // Posting defers the load to the view's message queue; the binding is read again
                // there because the view may be gone by then.
                binding!!.webView.post { fragment.binding?.webView?.loadUrl(cbString) }
            }
        }
    }
}
