package app.scan.reticle

import android.os.SystemClock

import com.pelvotec.ui.scan.camera.GraphicOverlay
import com.pelvotec.util.LogUtil
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.mlkit_vision_barcode.zzxa
import com.google.android.gms.internal.mlkit_vision_common.zzms
import com.google.android.gms.internal.mlkit_vision_common.zzmu
import com.google.android.gms.internal.mlkit_vision_text_common.zzun
import com.google.android.gms.tasks.TaskExecutors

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
    val detector: yj.e_2
    val objectDetector: ek.f_2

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
        val options = uj.b_2(combinedBarcodeFormat)
        // Throws NullPointerException with this message if options is null.
        Preconditions.checkNotNull(options, "You must provide a valid BarcodeScannerOptions.")
        val scannerFactory = sj.g_2.c().a(yj.d_2::class.java) as yj.d_2
        val scannerTask = scannerFactory.a.get(options) as yj.h_2
        val scannerExecutor = scannerFactory.b.a.get() as Executor
        val scannerLogger = zzxa.zzb(if (yj.a_2.c()) "barcode-scanning" else "play-services-mlkit-barcode-scanning")
        detector = yj.e_2(options, scannerTask, scannerExecutor, scannerLogger)
        // Both detectors are created once per processor and reused for every frame.
        overlayHelper = MrtCheckedListener(graphicOverlay)
        val textRecognizerOptions= dk.a_2()
        val textFactory = sj.g_2.c().a(ek.g_2::class.java) as ek.g_2
        val recognizer = textFactory.a.get(textRecognizerOptions) as ek.a_2
        val textExecutor = textFactory.b.a.get() as Executor
        val textLogger = zzun.zzb(textRecognizerOptions.b())
        objectDetector= ek.f_2(recognizer, textExecutor, textLogger, textRecognizerOptions)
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
          val input=zj.a_2(image,width,height,rotation);zzmu.zza(zzms.zzb("vision-common"),17,3,startMs,height,width,image.limit(),rotation)
          SystemClock.elapsedRealtime()
          // The text is read from the same input once barcode detection succeeds. Results and
          // failures both run on the main-thread executor.
          detector.a(input).onSuccessTask(yj.c_2(detector,input.b,input.c)).addOnSuccessListener(executor,MapState(ClickHandler3(this,graphicOverlay,input,9),8)).addOnFailureListener(executor,
              ErrorLogListener(20)
          )
      }


    /** Stops the underlying machine learning model and release resources.  */
    fun close() {
        executor.running.set(true)
        try {
            detector.close()
        } catch (e: IOException) {
            // The IOException is logged and not rethrown, so close() never propagates it.
            LogUtil.e("BarcodeProcessor", "Failed to close barcode detector!")
            LogUtil.exception("BarcodeProcessor", e)
        }
    }

}
