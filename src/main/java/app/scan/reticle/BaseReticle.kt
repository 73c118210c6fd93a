/*
 * Paints the scan frame. It lays a scrim over the whole canvas, clears a rounded hole at
 * innerRect, and strokes a slightly larger rounded outline. It then erases the middle of each
 * outline edge so only corner brackets remain. Both rectangles come from the overlay's bounds at
 * construction, and subclasses call draw before adding their own graphics on top.
 */
package app.scan.reticle

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

import com.pelvotec.R
import com.pelvotec.ui.scan.camera.GraphicOverlay

import androidx.core.content.ContextCompat

import app.config.AppUtils

import app.filter2.ClickBinder

/**
 * A common base class to draw a reticle.
 */
abstract class BaseReticle(val overlay: GraphicOverlay) {

    val context = overlay.context
    val strokePaint: Paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.barcode_reticle_stroke)
        style = Paint.Style.STROKE
        strokeWidth = context.resources.getDimensionPixelOffset(R.dimen.barcode_reticle_stroke_width).toFloat()
    }
    val backgroundPaint: Paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.barcode_reticle_background)
    }

    val clearPaint: Paint = Paint().apply {
        // Clear mode erases what lies beneath. Copying strokePaint's width makes the edges erased
        // in drawCorners exactly as wide as the outline.
        strokeWidth = this@BaseReticle.strokePaint.strokeWidth
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    val cornerRadius: Float
    val cornerPaint: Paint
    val fillPaint: Paint
    val innerRect = ClickBinder.overlayBounds(overlay)
    val outerRect = ClickBinder.overlayBounds(overlay).apply {
        // The outline sits strokeWidth minus 3 dp outside innerRect on every side; a 4 px stroke
        // at 1 px per dp gives a 1 px gap.
        val offset = (strokePaint.strokeWidth - AppUtils.dpToPx(3))
        set(
            left - offset,
            top - offset,
            right + offset,
            bottom + offset
        )
    }

    init {
        cornerRadius = context.resources.getDimensionPixelOffset(R.dimen.barcode_reticle_corner_radius).toFloat()
        cornerPaint = Paint()
        cornerPaint.color = Color.WHITE
        cornerPaint.style = Paint.Style.STROKE
        cornerPaint.strokeWidth = this@BaseReticle.strokePaint.strokeWidth
        // Rounds the joints of the path AnimatedReticle draws with this paint, using the frame's
        // own corner radius.
        cornerPaint.pathEffect = CornerPathEffect(cornerRadius)

        fillPaint = Paint().apply {
            color = Color.GREEN
            style = Paint.Style.FILL
            alpha = 100
        }
    }
    open fun draw(canvas: Canvas) {
        canvas.drawRect(
            0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(),
            backgroundPaint
        )
        // The fill pass clears the interior. The stroke pass then also removes the band straddling
        // innerRect's edge.
        clearPaint.style = Paint.Style.FILL

        // First cut out the inner reticle shape from the scrim.
        canvas.drawRoundRect(innerRect, cornerRadius, cornerRadius, clearPaint)
        // Again, but stroked, for the inner reticle shape.
        clearPaint.style = Paint.Style.STROKE
        canvas.drawRoundRect(innerRect, cornerRadius, cornerRadius, clearPaint)

        canvas.drawRoundRect(outerRect, cornerRadius, cornerRadius, strokePaint)

        drawCorners(canvas)
    }
    /**
     * Property initialisers run in declaration order during construction, so this is set before
     * any draw call despite appearing after draw.
     */
    val cornerLength = AppUtils.dpToPx(40).toFloat()

    // Clears the middle of each outer edge so only the corners of the frame remain.
    private fun drawCorners(canvas: Canvas) {
        val left = outerRect.left
        val top = outerRect.top

        val solidPaint: Paint = clearPaint

        // Each line stops cornerLength short of both ends, leaving 40 dp brackets at every corner.
        // For an outline from y=0 to 300 at 1 px per dp, the left edge is erased from 40 to 260.
        canvas.drawLine(left, top + cornerLength, left, (outerRect.bottom) - cornerLength, solidPaint)
        val right = outerRect.right
        canvas.drawLine(right, outerRect.top + cornerLength, right, (outerRect.bottom) - cornerLength, solidPaint)

        canvas.drawLine(outerRect.left + cornerLength, outerRect.top, outerRect.right - cornerLength, top, solidPaint)
        canvas.drawLine(outerRect.left + cornerLength, outerRect.bottom, outerRect.right - cornerLength, outerRect.bottom, solidPaint)
    }
}
