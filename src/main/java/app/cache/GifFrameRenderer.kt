/*
 * Draws frames of a GIF onto a Canvas through one reusable ARGB_8888 bitmap held in cachedBitmap.
 * The first init block edits the per-frame durations and builds cumulative start times from them,
 * and the second clamps the drawing bounds and sets up a clearing paint. drawFrame checks a frame
 * and hands it to drawScaledFrame, which either shrinks it to fit the canvas or keeps it at its
 * own size. drawFrameWithDisposal scales by the canvas-to-bounds ratio and first clears the
 * previous frame's area when that frame uses disposal method 2. Every draw fills and reads
 * cachedBitmap while holding the lock on this renderer.
 */
package app.cache

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import com.facebook.animated.gif.GifFrame
import com.facebook.animated.gif.GifImage
import databinding.BirthdayTicketsBinding
import frames.FrameInfo
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import listeners.ItemClickListener

class GifFrameRenderer(
    private val animationContext: ItemClickListener,
    private val gifSource: BirthdayTicketsBinding,
    bounds: Rect?,
    private val scaleToCanvas: Boolean,
) {

    /**
     * The cast throws ClassCastException when gifSource.gifImage is not a GifImage.
     */
    private val gifImage: GifImage = gifSource.gifImage as GifImage
    /**
     * The first init block rewrites this array in place, so every later use sees the edited
     * durations.
     */
    private val frameDurationsMs: IntArray = gifImage.f()
    private val totalDurationMs: Int
    private val frameStarts: IntArray

    init {
        // Frames with a too short duration are shown for 100 ms
        for (i in frameDurationsMs.indices) {
            // Any duration below 11 is raised, so 0 or 10 becomes 100, while 11 stays 11.
            if (frameDurationsMs[i] < 11) frameDurationsMs[i] = 100
        }
        totalDurationMs = frameDurationsMs.sum()
        frameStarts = IntArray(frameDurationsMs.size)
        var acc = 0
        // This is a prefix sum: durations [100, 50, 200] give starts [0, 100, 150], and
        // totalDurationMs is 350.
        for (i in frameDurationsMs.indices) {
            frameStarts[i] = acc
            acc += frameDurationsMs[i]
        }
    }
    /**
     * Kotlin runs initializers in source order, so this rect stays empty until the second init
     * block fills it.
     */
    private val bounds: Rect = Rect()
    /**
     * Built eagerly, with one entry for each index from 0 until gifImage.e().
     */
    private val frames: Array<FrameInfo> = Array(gifImage.e()) { i -> gifImage.g(i) }
    private val paint: Paint = Paint()
    /**
     * Shared by all draw calls and guarded by synchronized(this); it is replaced only in
     * obtainBitmap.
     */
    private var cachedBitmap: Bitmap? = null

    companion object {
        /**
         * The origin is always 0,0 and the request's own offsets are dropped; each side is the
         * smaller of the requested size and the image's matching value, so if k() is 200 and h()
         * is 100, a 50x400 request gives 50x100.
         */
        fun computeBounds(gifImage: GifImage, requestedBounds: Rect?): Rect {
            if (requestedBounds == null) {
                return Rect(0, 0, gifImage.k(), gifImage.h())
            }
            return Rect(
                0, 0,
                min(requestedBounds.width(), gifImage.k()),
                min(requestedBounds.height(), gifImage.h())
            )
        }
    }

    init {
        this.bounds.set(computeBounds(gifImage, bounds))
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    /**
     * A cached bitmap is reused when it is at least as large in both directions, so it can come
     * back larger than requested. If it is smaller in either direction it is recycled and
     * replaced: a 100x100 cache with a 120x80 request yields a new 120x80. The bitmap is erased to
     * transparent on every call. The lock is reentrant, so the callers that already hold it can
     * call this.
     */
    fun obtainBitmap(requestedWidth: Int, requestedHeight: Int): Bitmap {
        synchronized(this) {
            val bitmap = cachedBitmap
            if (bitmap != null && (bitmap.width < requestedWidth || bitmap.height < requestedHeight)) {
                cachedBitmap?.let { b ->
                    b.recycle()
                    cachedBitmap = null
                }
            }
            if (cachedBitmap == null) {
                cachedBitmap = Bitmap.createBitmap(requestedWidth, requestedHeight, Bitmap.Config.ARGB_8888)
            }
            cachedBitmap!!.eraseColor(0)
            return cachedBitmap!!
        }
    }

    fun drawFrame(canvas: Canvas, index: Int) {
        val frame = gifImage.d(index)
        try {
            // When either d() or c() is zero or negative nothing is drawn, and the finally block
            // still runs frame.a().
            if (frame.d() <= 0 || frame.c() <= 0) return
            drawScaledFrame(canvas, frame)
        } finally {
            frame.a()
        }
    }

    fun drawScaledFrame(canvas: Canvas, frame: GifFrame) {
        val destW: Int
        val destH: Int
        val destLeft: Int
        val destTop: Int
        if (scaleToCanvas) {
            val cw = min(frame.d(), canvas.width)
            val ch = min(frame.c(), canvas.height)
            // The scale is never below 1, so the frame only shrinks: with d()=400, c()=200 and a
            // 200x200 canvas, scale = max(2, 1) = 2, which gives 200x100 with both offsets halved.
            val scale = max(frame.d().toFloat() / cw, frame.c().toFloat() / ch)
            destW = (frame.d() / scale).toInt()
            destH = (frame.c() / scale).toInt()
            destLeft = (frame.e() / scale).toInt()
            destTop = (frame.f() / scale).toInt()
        } else {
            destW = frame.d()
            destH = frame.c()
            destLeft = frame.e()
            destTop = frame.f()
        }
        synchronized(this) {
            // obtainBitmap already stores the result in cachedBitmap, so this assignment keeps the
            // same object.
            cachedBitmap = obtainBitmap(destW, destH)
            frame.g(destW, destH, cachedBitmap)
            // save and restore keep the translation from leaking into the caller's canvas state.
            canvas.save()
            canvas.translate(destLeft.toFloat(), destTop.toFloat())
            canvas.drawBitmap(cachedBitmap!!, 0f, 0f, null)
            canvas.restore()
        }
    }

    fun drawFrameWithDisposal(canvas: Canvas, frame: GifFrame, currentInfo: FrameInfo?, previousInfo: FrameInfo?) {
        // An empty bounds rect returns early, which also keeps the division below from dividing by
        // zero.
        if (bounds.width() <= 0 || bounds.height() <= 0) return
        // Only the width ratio is used, and it is applied to both axes: a 300-wide canvas over
        // 100-wide bounds gives 3.
        val scale = canvas.width.toFloat() / bounds.width()
        // Disposal method 2: clear the area of the previous frame
        if (previousInfo != null && previousInfo.disposalMethod == 2) {
            // Rounding up makes the cleared rect reach at least the scaled edge: at scale 1.3, a
            // width of 8 clears 11 rather than 10.4.
            val clearW = ceil(previousInfo.width * scale).toInt()
            val clearH = ceil(previousInfo.height * scale).toInt()
            val clearLeft = ceil(previousInfo.xOffset * scale).toInt()
            val clearTop = ceil(previousInfo.yOffset * scale).toInt()
            canvas.drawRect(Rect(clearLeft, clearTop, clearW + clearLeft, clearH + clearTop), paint)
        }
        val frameW = frame.d()
        val frameH = frame.c()
        val src = Rect(0, 0, frameW, frameH)
        val destLeft = (frame.e() * scale).toInt()
        val destTop = (frame.f() * scale).toInt()
        // The destination truncates instead: at scale 1.3, frameW 8 and offset 5 give left 6 and
        // right 16.
        val dst = Rect(destLeft, destTop, (frameW * scale).toInt() + destLeft, (frameH * scale).toInt() + destTop)
        synchronized(this) {
            // The bitmap may be larger than frameW x frameH, so src limits drawing to that
            // top-left region.
            val bitmap = obtainBitmap(frameW, frameH)
            frame.g(frameW, frameH, bitmap)
            canvas.drawBitmap(bitmap, src, dst, null)
        }
    }
}
