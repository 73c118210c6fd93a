package app.adapters

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import api.EmptyRequest
import com.adobe.marketing.mobile.AdobeCallback
import com.pelvotec.util.LogUtil

/**
 * Shared implementation of several callback interfaces; [kind] selects the variant for the
 * interfaces that have more than one.
 * The extractor kinds 0-2, the track kinds 6, 19 and 20, the view-manager kinds 25-28, the
 * SQLite data-queue, DRM and default-event-type members, and the log-watcher sink, the mapping
 * function (kind 17 and the others), the image-manager provider and the container-extractor factory
 * are dropped: copies of ExoPlayer's, React Native's, Adobe's and a logger's internals that nothing
 * in the app constructs; the served library holds that code.
 */
class DispatchAdapter(val kind: Int) : OnApplyWindowInsetsListener, AdobeCallback<Any> {

    /** The view's own top and bottom padding, taken at the first dispatch. */
    private var basePadding: IntArray? = null

    /**
     * Only the top and bottom insets are added, on top of the view's own padding as it was at the
     * first dispatch, so applying again gives the same padding.
     */
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // Apply the system bars' insets as paddings to the view.
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        val base = basePadding ?: intArrayOf(view.paddingTop, view.paddingBottom).also { basePadding = it }

        view.setPadding(
            view.paddingLeft,
            base[0] + insets.top,
            view.paddingRight,
            base[1] + insets.bottom
        )

        // The insets are returned unchanged, so child views still receive them.
        return windowInsets
    }

    override fun call(`unused`: Any) {
        LogUtil.i("AEP Mobile SDK is initialized")
    }

    /** The body of a request that carries no values, whatever is given. */
    fun convert(`fn`: Any?): Any = EmptyRequest()
}
