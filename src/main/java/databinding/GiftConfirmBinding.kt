package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.pelvotec.R
import listeners.DownloadListener

/**
 * The views of fragment_web (the in-app web pages, WebFragment and HeartDiscoverWebFragment): the page,
 * its loading mask, animation and progress bar, the error panel's message, the text overlay and the
 * floating promo card.
 */
class GiftConfirmBinding(val root: View) {
    /** The error panel over the page. */
    class ErrorLayout(val messageText: TextView)

    /** The text overlay over the page. */
    class OverlayLayout(val overlayLayout: View, val overlayText: TextView)

    val webView: WebView = root.findViewById(R.id.webView)
    val progressMask: View = root.findViewById(R.id.progress_mask)
    val lottieProgress: LottieAnimationView = root.findViewById(R.id.lottie_progress)
    val progressBar: ProgressBar = root.findViewById(R.id.progress_bar)
    val errorLayout = ErrorLayout(root.findViewById(R.id.error_message_text))
    val circleBinding = OverlayLayout(root.findViewById(R.id.overlay_layout), root.findViewById(R.id.overlay_text))
    /** The session and page address lines shown while signed in. */
    val sessionText: TextView = root.findViewById(R.id.textView23)
    val urlText: TextView = root.findViewById(R.id.textView24)
    /** The floating promo card shown over result pages. */
    val container = DownloadListener.bind(root.findViewById(R.id.float_ad))

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            GiftConfirmBinding(inflater.inflate(R.layout.fragment_web, parent, false))
    }
}
