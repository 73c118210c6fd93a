/*
 * Runs a live camera barcode scanning screen. onCreate styles the window on newer SDKs, finds the
 * preview, overlay and prompt views, and builds a ScanProcessor on the overlay before requesting
 * camera permission. startDetection installs a BarcodeProcessorConfig frame processor and moves
 * the view model's scanState to DETECTING. startCameraPreview and stopCameraPreview start or stop
 * the preview by the model's isRunning flag. All three return early while workflowModel is null,
 * and onDestroy releases the ScanProcessor.
 */
package com.pelvotec.ui.scan

import app.tasks.BaseActivity

import android.Manifest
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowInsets
import android.widget.TextView

import androidx.core.view.WindowCompat
import permissions.dispatcher.ktx.PermissionsRequester
import permissions.dispatcher.ktx.constructPermissionsRequest

import com.pelvotec.R
import com.pelvotec.ui.scan.camera.CameraSourcePreview
import com.pelvotec.ui.scan.camera.GraphicOverlay
import com.pelvotec.util.LogUtil

import androidx.core.content.ContextCompat as ContextColors

import app.scan.reticle.BarcodeProcessorConfig

import app.workflow.BarcodeScanViewModel
import ig.ScanProcessor
import app.scan.ScanStartAction
import app.scan.ScanState

import java.io.IOException


/** Demonstrates the barcode scanning with camera preview. */
class LiveBarcodeScanningActivity :
BaseActivity(),
View.OnClickListener {

    /**
     * Created in onCreate and released and nulled in onDestroy or after a failed preview start;
     * calls on it use ?., so they do nothing once it is null.
     */
    var cameraSource: ScanProcessor? = null
    var cameraSourcePreview: CameraSourcePreview? = null
    var graphicOverlay: GraphicOverlay? = null

    var promptChip: TextView? = null
    /**
     * startDetection, startCameraPreview and stopCameraPreview all return early while this is
     * null.
     */
    var workflowModel: BarcodeScanViewModel? = null
    /**
     * Reset to NOT_STARTED on each pause and at each detection start.
     */
    var currentWorkflowState: ScanState? = null

    /**
     * The camera permission result drives startup: granted sets up the scan (ScanStartAction 2:
     * the view model, its observers, then detection, which starts the preview), and each of the
     * three other outcomes closes the screen.
     */
    val permissionRequester: PermissionsRequester by lazy {
        // The request is built lazily on its first use, the launch call in onCreate.
        constructPermissionsRequest(
            Manifest.permission.CAMERA,
            onShowRationale = { onBackPressedDispatcher.onBackPressed() },
            onPermissionDenied = { onBackPressedDispatcher.onBackPressed() },
            onNeverAskAgain = { onBackPressedDispatcher.onBackPressed() }
        ) { ScanStartAction(this, 2)() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_barcode_kotlin)

        // The window gets a black background, light system bar appearance and padding from the bar
        // insets only on API 35 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val window = window
            if (window != null) {
                val black = ContextColors.getColor(window.context, R.color.black)
                window.setBackgroundDrawable(ColorDrawable(black))
                // The compat controller picks the API 35, API 30 or legacy form by the SDK level.
                val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
                windowInsetsController?.isAppearanceLightStatusBars = true
                windowInsetsController?.isAppearanceLightNavigationBars = true

                // Padding the decor view by the system bar insets keeps content out from under the
                // bars. Returning the insets unchanged lets child views still receive them.
                window.decorView.setOnApplyWindowInsetsListener { _, insets ->
                    val bars = insets.getInsets(WindowInsets.Type.systemBars())
                    window.decorView.setPadding(bars.left, bars.top, bars.right, bars.bottom)
                    insets
                }
            }
        }
        cameraSourcePreview = findViewById(R.id.camera_preview)
        graphicOverlay =
            findViewById<GraphicOverlay>(R.id.camera_preview_graphic_overlay).apply {
                setOnClickListener(this@LiveBarcodeScanningActivity)
                // this inside apply is the overlay, so cameraSource exists before the permission
                // request starts.
                cameraSource = ScanProcessor(this)
            }

        promptChip = findViewById(R.id.bottom_prompt_chip)

        promptChip?.visibility = View.VISIBLE

        // onResume runs after this, so its startDetection call can come before permission is
        // granted; it then returns early while workflowModel is null.
        permissionRequester.launch()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Item id 1 is the close action that onOptionsItemSelected handles.
        menu?.add(
            Menu.NONE, 1, Menu.NONE, "關閉"
        )?.setIcon(R.drawable.ic_close)?.setShowAsAction(
            MenuItem.SHOW_AS_ACTION_ALWAYS
        )

        menu?.let {
            for (i in 0 until it.size()) {
                val drawable = it.getItem(i).icon
                drawable?.let { drawableItem ->
                    drawableItem.mutate()
                    drawableItem.setColorFilter(
                        ContextColors.getColor(
                            this,
                            R.color.white
                        ),
                        PorterDuff.Mode.SRC_ATOP
                    )
                }
            }
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the close item is handled here; every item still goes on to the superclass.
        if (item.itemId == 1) {
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // The state is marked not started before the preview is stopped.
        currentWorkflowState = ScanState.NOT_STARTED
        stopCameraPreview()
    }

    override fun onResume() {
        super.onResume()
        // Detection is set up again on every resume, pairing with stopCameraPreview in onPause.
        startDetection()
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraSource?.release()
        cameraSource = null
    }

    override fun onClick(view: View) {

    }

    fun startDetection() {
        val gp = graphicOverlay ?: return
        val vm = workflowModel ?: return

        // Clearing isRunning lets a later startCameraPreview start the preview again.
        vm.isRunning = false
        currentWorkflowState = ScanState.NOT_STARTED

        cameraSource?.setFrameProcessor(
            BarcodeProcessorConfig(
                graphicOverlay = gp,
                workflowModel = vm,
                barcodeFormat = 256,
                barcodeFormats = *intArrayOf()   // 可改成要支援的 BarcodeFormat 陣列
            )
        )
        // The state moves to DETECTING only after the new frame processor is in place.
        workflowModel?.scanState?.setValue(ScanState.DETECTING)
    }

    /** Starts or restarts the camera source, if it exists. */
    fun startCameraPreview() {
        val workflowModel = this.workflowModel ?: return
        val cameraSource = this.cameraSource ?: return
        // The preview starts only when the model is not running, so a call during an active
        // preview does nothing.
        if (!workflowModel.isRunning) {
            try {
                // If prepare or start throws IOException, the source is released and nulled. Later
                // calls then return early until the activity is recreated.
                workflowModel.prepare()
                cameraSourcePreview?.start(cameraSource)
            } catch (e: IOException) {
                LogUtil.e("LiveBarcodeActivity", "Failed to start camera preview!")
                LogUtil.exception("LiveBarcodeActivity", e)
                cameraSource.release()
                this.cameraSource = null
            }
        }
    }

    fun stopCameraPreview() {
        val workflowModel = this.workflowModel ?: return
        // The flag is cleared before stopping, so a second call does nothing.
        if (workflowModel.isRunning) {
            workflowModel.isRunning = false
            cameraSourcePreview?.stop()
        }
    }
}
