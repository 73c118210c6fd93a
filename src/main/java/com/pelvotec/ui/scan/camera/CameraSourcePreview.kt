package com.pelvotec.ui.scan.camera

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import ig.ScanProcessor
import java.io.IOException

/**
 * The camera preview of the scan screens: [start] runs the given camera source while the preview
 * shows, [stop] halts it. The camera is a device; its stand-in ([ScanProcessor]) takes the frames.
 */
class CameraSourcePreview(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var cameraSource: ScanProcessor? = null

    @Throws(IOException::class)
    fun start(cameraSource: ScanProcessor) {
        this.cameraSource = cameraSource
        cameraSource.start()
    }

    fun stop() {
        cameraSource?.stop()
    }
}
