package app.scanutil

import com.google.mlkit.vision.barcode.common.Barcode
import com.pelvotec.ui.scan.camera.GraphicOverlay
import app.filter2.ClickBinder

/**
 * Sizes a detected barcode against the scan frame: the reticles outline a barcode until it is large
 * enough, and only then is its result taken.
 */
object ScanUtils {

    /**
     * How far the barcode is from the size a result needs, from 0 to 1: its width over half the scan
     * frame's width, capped at 1. A barcode without a box gives 0.
     */
    @JvmStatic
    fun sizeProgress(overlay: GraphicOverlay, barcode: Barcode): Float {
        val box = barcode.boundingBox ?: return 0f
        val required = ClickBinder.overlayBounds(overlay).width() / 2
        if (required <= 0f) return 1f
        return minOf(overlay.translateRect(box).width() / required, 1f)
    }
}
