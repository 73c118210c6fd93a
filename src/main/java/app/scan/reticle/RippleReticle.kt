/*
 * Builds a frame like BaseReticle, with a stroked ripple paint coloured from resources. It adds no
 * drawing of its own, so draw behaves exactly as in the base class.
 */
package app.scan.reticle

import android.graphics.Paint

import com.pelvotec.R
import com.pelvotec.ui.scan.camera.GraphicOverlay

import app.bridge.MrtCheckedListener

import androidx.core.content.ContextCompat

class RippleReticle(overlay: GraphicOverlay, animator:  MrtCheckedListener) : BaseReticle(overlay) {

    private val ripplePaint: Paint = Paint().apply {
        style = Paint.Style.STROKE
        color = ContextCompat.getColor(context, R.color.reticle_ripple)
    }

    init {
        val resources = overlay.resources
        resources.getDimensionPixelOffset(R.dimen.barcode_reticle_ripple_size_offset)
        resources.getDimensionPixelOffset(R.dimen.barcode_reticle_ripple_stroke_width)
        ripplePaint.alpha
    }
}
