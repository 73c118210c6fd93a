/*
 * Scales a child uniformly by the smaller of the two given factors, capped at 1 so it never
 * enlarges, and places it at the parent rect's top-left corner; the focus arguments are unused.
 */
package image

import android.graphics.Matrix
import android.graphics.Rect

object StartInsideScaleType : fj.n_2() {
    override fun toString(): String {
        return "start_inside"
    }

    override fun r(
        outTransform: Matrix,
        parentRect: Rect,
        childWidth: Int,
        childHeight: Int,
        focusX: Float,
        focusY: Float,
        scaleX: Float,
        scaleY: Float
    ) {
        // For example, scaleX 0.5 and scaleY 0.8 give 0.5, while 1.5 and 2 give 1.
        val scale = Math.min(scaleX, scaleY).coerceAtMost(1f)

        // These hold the parent rect's left and top edges, where the scaled child is placed;
        // rounding keeps the offset on whole pixels.
        val actualW = parentRect.left.toFloat()
        val actualH = parentRect.top.toFloat()

        outTransform.setScale(scale, scale)
        outTransform.postTranslate(
            Math.round(actualW).toFloat(),
            Math.round(actualH).toFloat()
        )
    }

}
