package banner

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views of fragment_web_with_image (a notice's page: its image over an in-app web page, with the
 * page's loading mask and animation), kept untyped as the page casts them; [kind] names the layout.
 */
class BannerBinding(
    val root: ConstraintLayout,
    val image: View,
    val lottieProgress: View,
    val progressMask: View,
    val webView: View,
    val kind: Int
)
