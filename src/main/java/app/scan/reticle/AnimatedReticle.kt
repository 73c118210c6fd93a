/*
 * Draws the scan frame with a white stroke that moves clockwise around the inner rectangle, plus
 * green fills over a detected barcode or over text blocks that match an invoice format. Each draw
 * call rebuilds the path from the animator's current value and draws it last, so it sits above the
 * fills.
 */
package app.scan.reticle

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect

import com.pelvotec.ui.scan.camera.GraphicOverlay

import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.text.Text

import java.util.Collections

import app.analytics.InvoiceChecker

import kotlin.math.abs

class AnimatedReticle(
    overlay: GraphicOverlay,
    val animator: ValueAnimator,
    val barcode: Barcode? = null,
    val text: Text? = null,
) : BaseReticle(overlay) {
    /**
     * Corners in clockwise order from top-left; the side that starts at corner i is walked along
     * cornerDirections[i], so even indices run along the width and odd ones along the height.
     */
    val corners = arrayOf(
            PointF(innerRect.left, innerRect.top),
            PointF(innerRect.right, innerRect.top),
            PointF(innerRect.right, innerRect.bottom),
            PointF(innerRect.left, innerRect.bottom)
        )

    val cornerDirections = arrayOf(
        Point(1, 0),
        Point(0, 1),
        Point(-1, 0),
        Point(0, -1)
    )

    /**
     * Shared by both loops in draw and reused across calls; each call sets it before reading it.
     */
    val cursor = PointF()


    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val rectWidth = innerRect.width()
        val rectHeight = innerRect.height()
        val perimeter = (rectWidth + rectHeight) * 2

        val path = Path()

        // Maps the animation fraction onto the perimeter: for a 200x100 rect (perimeter 600) at
        // value 0.5, the head is 300 along, which the loop resolves to 100 down the right side,
        // the bottom-right corner.
        var remainingDistance = (animator.animatedValue as Float * perimeter) % perimeter
        var cornerIndex = 0
        while (cornerIndex < 4) {
            val side = (if (cornerIndex % 2 == 0) innerRect.width() else innerRect.height())
            if (remainingDistance <= side) {
                cursor.x = corners[cornerIndex].x + cornerDirections[cornerIndex].x * remainingDistance
                cursor.y = corners[cornerIndex].y + cornerDirections[cornerIndex].y * remainingDistance
                path.moveTo(cursor.x, cursor.y)
                break
            }
            remainingDistance -= side
            cornerIndex++
        }

        // The stroke covers 30% of the perimeter (180 in the example) and follows the sides corner
        // by corner, so it reaches 180 to the left along the bottom. The Manhattan distance is the
        // exact length to the next corner because the cursor lies on the side that leads there.
        var tailLength = perimeter * 0.3f
        var i = 0
        while (i < 4) {
            val startIndex = (cornerIndex + i) % 4
            val endIndex = (cornerIndex + i + 1) % 4
            val distance = abs(corners[endIndex].x - cursor.x) + abs(corners[endIndex].y - cursor.y)
            if (distance >= tailLength) {
                path.lineTo(
                    cursor.x + (tailLength * cornerDirections[startIndex].x),
                    cursor.y + (tailLength * cornerDirections[startIndex].y)
                )
                break
            }
            cursor.x = corners[endIndex].x
            cursor.y = corners[endIndex].y
            path.lineTo(cursor.x, cursor.y)
            tailLength -= distance
            i++
        }
        barcode?.boundingBox?.let {
            canvas.drawRect(overlay.translateRect(it), fillPaint)
        }
        // A null block text is matched as an empty string.
        text?.let { Collections.unmodifiableList(it.textBlocks) }?.forEach { item ->
            val block = item as Text.TextBlock
            if (InvoiceChecker.matchesAnyFormat((block.text as String?) ?: "")) {
                (block.boundingBox as Rect?)?.let {
                    canvas.drawRect(overlay.translateRect(it), fillPaint)
                }
            }
        }
        canvas.drawPath(path, cornerPaint)
    }
}
