package app.web

import android.Manifest
import android.content.pm.PackageManager
import android.webkit.GeolocationPermissions
import androidx.core.content.ContextCompat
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
                // This screen never sets up a location permission requester, so the prompt for the
                // page's url is answered at once with whether the app already holds the location
                // permission.
                val granted = ContextCompat.checkSelfPermission(fragment.requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                (param as GeolocationPermissions.Callback).invoke(fragment.url, granted, false)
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
