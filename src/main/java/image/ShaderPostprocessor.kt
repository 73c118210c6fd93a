/*
 * Redraws a decoded bitmap into a new bitmap the size of the host view. The bitmap is painted
 * through a BitmapShader whose matrix comes from the host's scale type and whose tiling uses the
 * host's tile mode.
 */
package image

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

class ShaderPostprocessor(
    val holder: ImageHostView
) : pa.a_2() {

    override fun a(source: Bitmap, bitmapFactory: ca.b_2): q8.b_2<Bitmap> {
        val destRect = Rect(0, 0, holder.width, holder.height)
        (holder.scaleType as fj.n_2).q(
            ImageHostView.TEMP_MATRIX,
            destRect,
            source.width,
            source.height,
            0f,
            0f
        )

        val paint = Paint()
        paint.isAntiAlias = true
        paint.shader = BitmapShader(source, holder.tileMode, holder.tileMode).apply {
            setLocalMatrix(ImageHostView.TEMP_MATRIX)
        }

        val destBitmap = bitmapFactory.a(holder.width, holder.height, Bitmap.Config.ARGB_8888)
        try {
            val multiPassBitmap = destBitmap.l() as Bitmap
            val canvas = Canvas(multiPassBitmap)
            canvas.drawRect(destRect, paint)
            // destBitmap is closed in finally on both success and failure, and only its clone
            // leaves the method.
            return destBitmap.clone()
        } finally {
            destBitmap.close()
        }
    }
}
