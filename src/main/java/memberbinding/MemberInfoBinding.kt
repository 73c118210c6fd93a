package memberbinding

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvotec.R

/**
 * The full-screen campaign cover's views (dialog_full_screen_campaign, and the full_ad block of
 * the daily sign-in dialog): the cover image and its close button.
 */
class MemberInfoBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val image: ImageView,
    @JvmField val closeButton: ImageView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View): MemberInfoBinding {
            val image = view.findViewById<ImageView>(R.id.imageView)
            val closeButton = view.findViewById<ImageView>(R.id.close)
            val missing = if (image == null) R.id.imageView else R.id.close
            if (image == null || closeButton == null) {
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missing))
            }
            return MemberInfoBinding(view as ConstraintLayout, image, closeButton)
        }
    }
}
