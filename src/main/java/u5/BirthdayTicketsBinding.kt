package u5

import android.view.View
import com.pelvotec.R
import com.pelvotec.ui.scan.camera.GraphicOverlay

/** The camera overlay of a scan page (its graphic_overlay, which the frame processor draws on), bound from the page's root. */
class BirthdayTicketsBinding(val root: View, val graphicOverlay: GraphicOverlay) {
    companion object {
        @JvmStatic
        fun bind(root: View): BirthdayTicketsBinding {
            val overlay = root.findViewById<GraphicOverlay>(R.id.graphic_overlay)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.graphic_overlay))
            return BirthdayTicketsBinding(root, overlay)
        }
    }
}
