package ig

import app.scan.reticle.BarcodeProcessorConfig
import com.pelvotec.ui.scan.camera.GraphicOverlay

/**
 * Stand-in for the device camera that the scan screens read (the camera is a device and is not
 * rebuilt): it runs while a [com.pelvotec.ui.scan.camera.CameraSourcePreview] shows it, and holds the frame
 * processor that the screen set, which takes the frames (a test supplies them), draws on [graphicOverlay]
 * and reports to the screen's view model.
 */
class ScanProcessor(val graphicOverlay: GraphicOverlay) {
    var frameProcessor: BarcodeProcessorConfig? = null
        private set
    var isStarted = false
        private set
    /** The device camera (its torch is set through its parameters); the stand-in opens none. */
    val camera: android.hardware.Camera? = null

    /** Swaps in the screen's processor; the one before it is closed. */
    @Synchronized
    fun setFrameProcessor(processor: BarcodeProcessorConfig) {
        frameProcessor?.close()
        frameProcessor = processor
    }

    @Synchronized
    fun start() {
        isStarted = true
    }

    @Synchronized
    fun stop() {
        isStarted = false
    }

    /** Stops the camera and closes its processor; the source is not used again. */
    @Synchronized
    fun release() {
        stop()
        frameProcessor?.close()
        frameProcessor = null
    }
}
