/*
 * Shows a camera scan screen for parking fee slips, switchable between a barcode mode and a QR
 * code mode. onCreateView inflates the layout, checks each required child view in turn and builds
 * the two bindings, or throws naming the first view it could not find. onViewCreated wires the
 * query view model's LiveData and the title click handlers, and creates a ScanProcessor on the
 * camera overlay. If camera permission is missing it requests it, and a grant leads to
 * setupScanner, which observes the scan view model and configures detection. onResume, onPause and
 * onDestroyView then restart, stop and release detection along with the view lifecycle.
 */
package com.pelvotec.ui.parking

import views.ViewFinder
import app.tasks.LiveDataObserver
import app.tasks.ResponseInterceptorStep
import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.pelvotec.R
import com.pelvotec.ui.SubScanFragment
import com.pelvotec.ui.element.RectView
import com.pelvotec.ui.scan.camera.CameraSourcePreview
import coroutines.CoroutineLauncher
import androidx.core.content.ContextCompat as ContextColors
import util.FragmentUtils
import app.scan.reticle.BarcodeProcessorConfig
import app.workflow.BarcodeScanViewModel
import ig.ScanProcessor
import app.scan.ScanState
import layouts.EStoreOrderBinding
import layouts.IncludedLayoutBinding
import app.analytics.AppUiHelper
import u5.BirthdayTicketsBinding
import parkingfee.loadMangUnits
import kotlinx.coroutines.launch
import parkingfee.ParkingFeeResultLambda
import parkingfee.ParkingFeeScanLambda
import parkingfee.ParkingFeeQueryViewModel
import app.filter2.ClickBinder

class ParkingFeeScanFragment : SubScanFragment() {

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; results carrying any
     * other code are ignored.
     */
    val cameraRequestCode = 777

    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ParkingFeeQueryViewModel
    /**
     * Stays null until setupScanner runs, so restartDetection and onPause skip the scan model's
     * work until the camera permission path has reached setupScanner.
     */
    var scanViewModel: BarcodeScanViewModel? = null
    /**
     * Created in onViewCreated and released in both onDestroyView and onDestroy; the safe calls
     * make the second release a no-op once the field is null.
     */
    var scanProcessor: ScanProcessor? = null
    var scanState: ScanState? = null
    var shouldRestart = false
    /**
     * Read by setupScanner and onResume; true selects the barcode processor config in
     * restartDetection, false selects the QR code config.
     */
    var barcodeMode = true

    /**
     * Set in onCreateView and cleared in onDestroyView, so the !! reads in onViewCreated and
     * onPause assume the view still exists.
     */
    var binding: EStoreOrderBinding? = null
    var cameraBinding: BirthdayTicketsBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_parking_fee_scan, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.arrow
        // Each successful lookup advances missingId before the next lookup, so a failure leaves
        // missingId on the view that was not found. For example, if arrow and camera_preview exist
        // but progress_dialog does not, the exception names progress_dialog. The arrow and
        // rect_hint views are only checked for presence and are not kept.
        if ((ViewFinder.findChildViewById(R.id.arrow, view) as ImageView?) != null) {
            missingId = R.id.camera_preview
            val preview = ViewFinder.findChildViewById(R.id.camera_preview, view) as CameraSourcePreview?
            if (preview != null) {
                missingId = R.id.progress_dialog
                val progressView = ViewFinder.findChildViewById(R.id.progress_dialog, view)
                if (progressView != null) {
                    // The included progress view must be a ConstraintLayout, or this cast throws
                    // ClassCastException.
                    val progressDialog = IncludedLayoutBinding(progressView as ConstraintLayout, 10)
                    missingId = R.id.rect_hint
                    if ((ViewFinder.findChildViewById(R.id.rect_hint, view) as RectView?) != null) {
                        missingId = R.id.spinner
                        val spinner = ViewFinder.findChildViewById(R.id.spinner, view) as Spinner?
                        if (spinner != null) {
                            missingId = R.id.title_barcode
                            val titleBarcode = ViewFinder.findChildViewById(R.id.title_barcode, view) as TextView?
                            if (titleBarcode != null) {
                                missingId = R.id.title_qrcode
                                val titleQrcode = ViewFinder.findChildViewById(R.id.title_qrcode, view) as TextView?
                                if (titleQrcode != null) {
                                    val root = view as ConstraintLayout
                                    binding = EStoreOrderBinding(root, preview, progressDialog, spinner, titleBarcode, titleQrcode)
                                    // Bound to the same root, so the graphicOverlay used for
                                    // scanning belongs to this inflated hierarchy.
                                    cameraBinding = BirthdayTicketsBinding.bind(root)
                                    return binding!!.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null; getResourceName gives the full
        // resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun trackingCode(){
        AppUiHelper.trackScreenView(
            "Life_Living-Payment_Scan-Car",
            null
        )
    }

    override fun actionTitle(): String {
        return "掃描停車單據"
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this).get(ParkingFeeQueryViewModel::class.java)

        // Both observers use viewLifecycleOwner, so they are removed with the view and cannot run
        // after onDestroyView clears the bindings.
        viewModel.getBasicInfo.observe(viewLifecycleOwner, LiveDataObserver(25, ParkingFeeScanLambda(0, this)))

        viewModel.basicInfo.observe(viewLifecycleOwner, LiveDataObserver(14, ParkingFeeResultLambda(0, this)))

        // cameraBinding is non-null here because onCreateView sets it before returning the view.
        val graphicOverlay = cameraBinding!!.graphicOverlay
        scanProcessor = ScanProcessor(graphicOverlay)

        // With the permission already granted, the coroutine step starts at once. Otherwise the
        // request result arrives in onRequestPermissionsResult.
        if (ContextColors.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            CoroutineLauncher.launch(lifecycleScope, null, { ResponseInterceptorStep(20, this@ParkingFeeScanFragment).run(this) }, 3)
        } else {
            Toast.makeText(context, "請求相機權限", Toast.LENGTH_SHORT).show()
            requestPermissions(arrayOf(Manifest.permission.CAMERA), cameraRequestCode)
        }

        // Launched in the view model's scope, so the load is tied to the view model rather than to
        // the view; viewModel must already be assigned above.
        viewModel.viewModelScope.launch { loadMangUnits(viewModel) }

        ClickBinder.bindClick(ParkingFeeScanLambda(1, this), binding!!.titleBarcode)

        ClickBinder.bindClick(ParkingFeeScanLambda(2, this), binding!!.titleQrcode)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The processor is released with the view in onDestroyView; this releases any that
        // remains when the fragment itself is destroyed.
        scanProcessor?.release()
        scanProcessor = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        cameraBinding = null
        scanProcessor?.release()
        scanProcessor = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {

        if (requestCode != cameraRequestCode) {
            return
        }
        if (grantResults.isEmpty()) {
            return
        }

        // Only one permission is requested, so only the first result is checked.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            setupScanner()
            return
        }

        // When a rationale should be shown, the user only sees a toast. Otherwise the app settings
        // screen is opened so the permission can be granted there.
        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            Toast.makeText(context, "未允許相機權限", Toast.LENGTH_SHORT).show()
            return
        } else {
            FragmentUtils.openAppSettings(this)
        }
    }

    fun setupScanner() {
        // The fragment-scoped provider returns the same BarcodeScanViewModel instance on later
        // calls.
        scanViewModel = ViewModelProvider(this).get(BarcodeScanViewModel::class.java)
        scanViewModel?.scanState?.observe(viewLifecycleOwner, LiveDataObserver(25, ParkingFeeScanLambda(3, this)))
        scanViewModel?.searchResult?.observe(viewLifecycleOwner, LiveDataObserver(25, ParkingFeeScanLambda(4, this)))
        restartDetection(barcodeMode)
    }

    fun restartDetection(isBarcode: Boolean) {
        // With no scan model yet, for example on an onResume before the permission is granted, the
        // whole restart is skipped.
        scanViewModel?.let {
            val config = if (isBarcode) {
                // Barcode mode
                BarcodeProcessorConfig(
                    cameraBinding!!.graphicOverlay,
                    it,
                    1,
                    *intArrayOf(2, 4)
                )
            } else {
                // QR code mode
                BarcodeProcessorConfig(
                    cameraBinding!!.graphicOverlay,
                    it,
                    256,
                    *intArrayOf()
                )
            }
            it.isRunning = false
            scanState = ScanState.NOT_STARTED
            scanProcessor?.setFrameProcessor(config)
            // scanState and isRunning are reset before the new processor config is applied;
            // only then is DETECTING posted, so observers of the scan state see a fresh detection
            // start on the new config.
            it.scanState.value = ScanState.DETECTING
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-applies the current mode's config each time the fragment resumes, pairing with
        // onPause, which stops the preview.
        restartDetection(barcodeMode)
    }

    override fun onPause() {
        super.onPause()
        // Cleared unconditionally, while the preview is stopped only if the scan model reports it
        // is running.
        scanState = ScanState.NOT_STARTED

        val scanModel = scanViewModel
        if (scanModel != null && scanModel.isRunning) {
            // The flag is cleared before stop, so a second onPause without a restart does not stop
            // the preview again.
            scanModel.isRunning = false
            binding!!.preview.stop()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = ParkingFeeScanFragment()
    }
}
