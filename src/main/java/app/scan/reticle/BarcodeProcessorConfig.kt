package app.scan.reticle

import android.os.SystemClock

import com.pelvotec.ui.scan.camera.GraphicOverlay
import com.pelvotec.util.LogUtil
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.mlkit_vision_common.zzms
import com.google.android.gms.internal.mlkit_vision_common.zzmu
import com.google.android.gms.tasks.TaskExecutors
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions

import app.bridge.MrtCheckedListener
import app.callbacks.ErrorLogListener
import app.callbacks.MapState
import app.executor2.GuardedExecutor
import app.tasks.ClickHandler3

import app.frame.FrameInfo

import app.workflow.BarcodeScanViewModel

import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/** Custom Barcode Graphic Processor. */
class BarcodeProcessorConfig(
    graphicOverlay: GraphicOverlay,
    val workflowModel: BarcodeScanViewModel,
    barcodeFormat: Int,
   vararg barcodeFormats: Int,
) {
    val overlayHelper: MrtCheckedListener
    /**
     * Detector callbacks are delivered on the main thread through this executor. close() sets its
     * running flag before closing the detector.
     */
    val executor = GuardedExecutor(TaskExecutors.MAIN_THREAD)

    var isBusy = false
    var isFrozen = false
    /**
     * Only the newest pending frame is kept. processFrame takes it, so a frame is processed at
     * most once.
     */
    var pendingFrame: FrameInfo?=null
    var pendingImage: ByteBuffer?=null
    var lastFrame: FrameInfo?=null
    var lastImage: ByteBuffer?=null
    val detector: BarcodeScanner
    val objectDetector: TextRecognizer
    /**
     * When set, a barcode whose raw value starts with "**" (an e-invoice's second QR code) is not
     * taken as the result (ResultCallback); the receipt scan's QR mode sets it.
     */
    var filterResults = false
    /**
     * When set, the recognised text of each frame is searched for an invoice block as well; the
     * receipt scan's mobile barcode mode sets it.
     */
    var detectText = false

    /**
     * Initialize Barcode Processor
     * @param barcodeFormat the first of the barcode formats defined like @code
     * BarcodeScannerOptions.FORMAT_QR_CODE);
     * @param barcodeFormats vararg the remaining barcode formats declared like @code
     * BarcodeScannerOptions.FORMAT_QR_CODE);
     */
    init {
        // Formats are ORed into one bitmask. Repeating a format changes nothing.
        var combinedBarcodeFormat = barcodeFormat
        for (otherbarcodeFormat in barcodeFormats) {
            combinedBarcodeFormat = combinedBarcodeFormat or otherbarcodeFormat
        }
        val options = BarcodeScannerOptions.Builder().setBarcodeFormats(combinedBarcodeFormat).build()
        // Throws NullPointerException with this message if options is null.
        Preconditions.checkNotNull(options, "You must provide a valid BarcodeScannerOptions.")
        detector = BarcodeScanning.getClient(options)
        // Both detectors are created once per processor and reused for every frame.
        overlayHelper = MrtCheckedListener(graphicOverlay)
        objectDetector = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
    }


    /**
     * Processes the latest pending frame.
     *
     * @param graphicOverlay the [GraphicOverlay] to render the barcode graphics to.
     */
      @Synchronized fun processFrame(graphicOverlay: GraphicOverlay?) {
          lastImage=pendingImage;lastFrame=pendingFrame
          pendingImage=null;pendingFrame=null
          // If either the image or the frame info is missing, nothing is detected. Both pending
          // values stay cleared, so that frame is dropped.
          val image=lastImage?:return
          val frame=lastFrame?:return
          val width=frame.width;val height=frame.height;val rotation=frame.rotation
          val startMs=SystemClock.elapsedRealtime()
          // Reports the input's width, height, byte count, rotation and start time along with the
          // frame.
          val input=InputImage.fromByteBuffer(image,width,height,rotation,InputImage.IMAGE_FORMAT_NV21);zzmu.zza(zzms.zzb("vision-common"),17,3,startMs,height,width,image.limit(),rotation)
          SystemClock.elapsedRealtime()
          // The text is read from the same input once barcode detection succeeds. Results and
          // failures both run on the main-thread executor.
          detector.process(input).addOnSuccessListener(executor,MapState(ClickHandler3(this,graphicOverlay,input,9),8)).addOnFailureListener(executor,
              ErrorLogListener(20)
          )
      }


    /**
     * Called once a frame's results are drawn (ResultCallback): goes on with the frame that came
     * in meanwhile, if any.
     */
    fun onProcessed(graphicOverlay: GraphicOverlay?) {
        processFrame(graphicOverlay)
    }

    /** Stops the underlying machine learning model and release resources.  */
    fun close() {
        (executor.running as AtomicBoolean).set(true)
        try {
            objectDetector.close()
            detector.close()
        } catch (e: IOException) {
            // The IOException is logged and not rethrown, so close() never propagates it.
            LogUtil.e("BarcodeProcessor", "Failed to close barcode detector!")
            LogUtil.exception("BarcodeProcessor", e)
        }
    }

}
