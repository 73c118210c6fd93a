package com.pelvotec.ui.scan.camera

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.scan.reticle.BaseReticle

/**
 * The view over the camera preview that the scan screens draw their reticles on: [add] one, [clear]
 * them all; each is drawn in the order it was added. Boxes that the detectors report in the frame's
 * coordinates come to the view's with [translateRect]; the preview fills the view, so they are the same.
 */
class GraphicOverlay(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val graphics = ArrayList<BaseReticle>()

    fun add(graphic: BaseReticle) {
        synchronized(graphics) { graphics.add(graphic) }
    }

    fun clear() {
        synchronized(graphics) { graphics.clear() }
        postInvalidate()
    }

    fun translateRect(rect: Rect): RectF = RectF(rect)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        synchronized(graphics) { graphics.forEach { it.draw(canvas) } }
    }
}
