/*
 * Runs a camera barcode-scanning screen with three status images, an instruction area, a progress
 * overlay and a prompt, and drives scanning through BarcodeScanViewModel. onCreateView finds each
 * required child view by hand and fills the bindings. onViewCreated reads the FeeQueryState
 * argument, forwards LiveData changes and clicks to ThreeStageBarcodeCallback under companion
 * action codes, and builds a ScanProcessor over the overlay. Once camera permission is held,
 * setupViewModel creates the scan view model and restarts scanning. onPause stops the camera,
 * onResume restarts scanning, and onDestroy releases the processor and drops the bindings.
 */
package com.pelvotec.ui.paytaipei

import views.ViewFinder
import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.pelvotec.R
import com.pelvotec.ui.SubScanFragment
import com.pelvotec.ui.element.RectView
import com.pelvotec.ui.scan.camera.CameraSourcePreview
import androidx.core.content.ContextCompat as ContextColors
import app.scan.reticle.BarcodeProcessorConfig
import androidx.appcompat.app.AlertDialog
import app.workflow.BarcodeScanViewModel
import ig.ScanProcessor
import app.scan.ScanState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.databinding.PayTaipeiThreeStageBarcodeBinding
import layouts.IncludedLayoutBinding
import u5.BirthdayTicketsBinding
import app.filter2.ClickBinder
import app.payment.BarcodePermissionListener
import app.payment.CommonViewModel
import app.payment.DelegateObserver
import app.payment.FeeQueryState
import app.payment.PaymentFormViewModel
import app.payment.ThreeStageBarcodeCallback
import java.io.IOException

/**
 * Extends SubScanFragment; its nullable fields stay null until onCreateView and onViewCreated fill
 * them, and several methods unwrap them with !!, so those methods must only run while a view
 * exists.
 */
class PayTaipeiThreeStageBarcodeFragment : SubScanFragment() {

    // <editor-fold desc="Binding">
    var cameraOverlayBinding: BirthdayTicketsBinding? = null
    /**
     * Both bindings are set together in onCreateView from the same root and cleared in onDestroy;
     * cameraOverlayBinding supplies the graphicOverlay handed to both ScanProcessor and
     * BarcodeProcessorConfig.
     */
    var viewBinding: PayTaipeiThreeStageBarcodeBinding? = null

    /**
     * Built in onViewCreated after any earlier one is released. It is released and set to null in
     * onDestroy, or when the preview fails to start, and startCamera does nothing while it is
     * null.
     */
    var cameraSource: ScanProcessor? = null

    //<editor-fold desc="For ViewModels">
    var barcodeViewModel: BarcodeScanViewModel? = null
    /**
     * Holds only the NOT_STARTED resets made here; the state that observers react to is the view
     * model's scanState LiveData.
     */
    var scanState: ScanState? = null
    /**
     * Assigned in onViewCreated; reading any of these lateinit fields earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: PaymentFormViewModel
    lateinit var commonViewModel: CommonViewModel
    /**
     * Taken from the PAYMENT_MODEL argument; a missing bundle or key makes the non-null cast in
     * onViewCreated throw.
     */
    lateinit var paymentModel: FeeQueryState

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult, so only this
     * request's result triggers setup.
     */
    val cameraPermissionRequestCode = 666

    /**
     * Does nothing until setupViewModel has created barcodeViewModel, so the onResume call that
     * comes before the delayed setup is skipped. Otherwise it installs a fresh
     * BarcodeProcessorConfig on the current processor, skipping that step if cameraSource is null,
     * and then sets the LiveData state.
     */
    fun restartScanning(){
        barcodeViewModel?.let { barcodeVm ->
            barcodeVm.isRunning = false
            scanState = ScanState.NOT_STARTED
            cameraSource?.setFrameProcessor(
                BarcodeProcessorConfig(
                    cameraOverlayBinding!!.graphicOverlay,
                    barcodeViewModel!!,
                    1, *intArrayOf(2, 4))
            )
            // Set after the new frame processor is in place, so the GET_SCAN_STATE observer sees
            // DETECTING only once frames go to the new processor.
            barcodeVm.scanState.value = ScanState.DETECTING
        }
    }

    /**
     * Called only once camera permission is granted; observers are tied to the view lifecycle, so
     * this must run while a view exists.
     */
    fun setupViewModel() {
        // ViewModelProvider(this) scopes the view model to the fragment, so a later call returns
        // the same instance.
        barcodeViewModel = ViewModelProvider(this).get(BarcodeScanViewModel::class.java)
        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
        // Each one tags its change with a different companion code before passing it to
        // ThreeStageBarcodeCallback.
        barcodeViewModel?.scanState?.observe(
            viewLifecycleOwner, DelegateObserver(2, ThreeStageBarcodeCallback(this,
                GET_SCAN_STATE))
        )
        barcodeViewModel?.searchResult?.observe(
            viewLifecycleOwner, DelegateObserver(2, ThreeStageBarcodeCallback(this,
                GET_QR_MODEL))
        )
        // Runs now that barcodeViewModel exists, which is what lets restartScanning do its work.
        restartScanning()
    }

    /**
     * Needs both barcodeViewModel and cameraSource, and returns without touching the preview if
     * either is null or the view model already reports running. Otherwise the view model is
     * prepared before the preview starts with the current processor.
     */
    fun startCamera() {
        barcodeViewModel?.let { barcodeVm ->
            cameraSource?.let {
                if (barcodeVm.isRunning) return
                try {
                    barcodeVm.prepare()
                    (viewBinding!!.cameraPreview as CameraSourcePreview).start(it)
                } catch (e: IOException) {
                    // If the preview fails to start, the error is logged and the source is
                    // released and dropped so later startCamera calls do nothing until a new one
                    // is made; isRunning is cleared.
                    Log.e("PayTaipeiThreeStageBarcodeFragment", "Unable to start camera source", e)
                    barcodeVm.isRunning = false
                    it.release()
                    cameraSource = null
                    return
                }
            }
        }
    }

    /**
     * Stops the preview only while the view model reports running and clears the flag first, so a
     * repeated call, or a call before setupViewModel, does nothing.
     */
    fun stopCamera(){
        barcodeViewModel?.let { barcodeVm ->
            if (barcodeVm.isRunning) {
                barcodeVm.isRunning = false
                (viewBinding!!.cameraPreview as CameraSourcePreview).stop()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false, so the root is returned to the fragment machinery rather than
        // added to the container here.
        val view = inflater.inflate(
            R.layout.fragment_pay_taipei_three_stage_barcode,
            container, false)
        // missingId moves ahead before each lookup, so when one returns null it names that view.
        // For example, if image_barcode_status_2 is absent, the chain stops with missingId set to
        // it and the exception at the end reports that id's resource name.
        var missingId = R.id.camera_preview
        val previewView = ViewFinder.findChildViewById(R.id.camera_preview, view) as CameraSourcePreview?
        if (previewView != null) {
            missingId = R.id.image_barcode_status_1
            val statusImage1 = ViewFinder.findChildViewById(R.id.image_barcode_status_1, view) as ImageView?
            if (statusImage1 != null) {
                missingId = R.id.image_barcode_status_2
                val statusImage2 = ViewFinder.findChildViewById(R.id.image_barcode_status_2, view) as ImageView?
                if (statusImage2 != null) {
                    missingId = R.id.image_barcode_status_3
                    val statusImage3 = ViewFinder.findChildViewById(R.id.image_barcode_status_3, view) as ImageView?
                    if (statusImage3 != null) {
                        missingId = R.id.instruction_layout
                        val instructionView = ViewFinder.findChildViewById(R.id.instruction_layout, view) as ConstraintLayout?
                        if (instructionView != null) {
                            missingId = R.id.layout_barcode_1
                            // The three layout_barcode containers are only checked for presence;
                            // they are not stored in the binding.
                            if ((ViewFinder.findChildViewById(R.id.layout_barcode_1, view) as ConstraintLayout?) != null) {
                                missingId = R.id.layout_barcode_2
                                if ((ViewFinder.findChildViewById(R.id.layout_barcode_2, view) as ConstraintLayout?) != null) {
                                    missingId = R.id.layout_barcode_3
                                    if ((ViewFinder.findChildViewById(R.id.layout_barcode_3, view) as ConstraintLayout?) != null) {
                                        missingId = R.id.progress_dialog
                                        val progressView = ViewFinder.findChildViewById(R.id.progress_dialog, view)
                                        if (progressView != null) {
                                            // The included progress_dialog root must be a
                                            // ConstraintLayout, or this cast throws
                                            // ClassCastException.
                                            val progressBinding = IncludedLayoutBinding(progressView as ConstraintLayout, 10)
                                            missingId = R.id.prompt_text
                                            val promptView = ViewFinder.findChildViewById(R.id.prompt_text, view) as TextView?
                                            if (promptView != null) {
                                                missingId = R.id.rect_hint
                                                if ((ViewFinder.findChildViewById(R.id.rect_hint, view) as RectView?) != null) {
                                                    // The inflated root must itself be a
                                                    // ConstraintLayout; rect_hint, like the
                                                    // layout_barcode views, is checked but not kept.
                                                    val root = view as ConstraintLayout
                                                    val binding = PayTaipeiThreeStageBarcodeBinding()
                                                    binding.contentView = root
                                                    binding.cameraPreview = previewView
                                                    binding.firstView = statusImage1
                                                    binding.secondView = statusImage2
                                                    binding.thirdView = statusImage3
                                                    binding.instructionLayout = instructionView
                                                    binding.progressDialog = progressBinding
                                                    binding.promptText = promptView
                                                    viewBinding = binding
                                                    // The overlay binding is bound to the same root, so
                                                    // both bindings refer to one view hierarchy.
                                                    cameraOverlayBinding = BirthdayTicketsBinding.bind(root)
                                                    return viewBinding!!.contentView
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup above returned null; getResourceName turns the int id into
        // its package:type/name form for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Releases the processor before dropping it, then clears both bindings; after this, any method
     * that unwraps them with !! would throw.
     */
    override fun onDestroy() {
        super.onDestroy()
        cameraSource?.release()
        cameraSource = null
        viewBinding = null
        cameraOverlayBinding = null
    }

    /**
     * Resets the local state and stops the preview; onResume later calls restartScanning, which
     * installs a new frame processor.
     */
    override fun onPause() {
        super.onPause()
        scanState = ScanState.NOT_STARTED
        stopCamera()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Handles only the camera request code and ignores an empty grantResults, which the
        // platform delivers when a request is interrupted.
        if (requestCode == cameraPermissionRequestCode && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Runs setup at once, without the animation delay used in onViewCreated.
                setupViewModel()
            } else {
                // should we show an explanation?
                if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    // A true rationale result after a denial means the user can still be asked
                    // again, and in that case the fragment is simply popped off its activity's
                    // back stack.
                    activity?.supportFragmentManager?.popBackStack()
                } else {
                    // Otherwise a dialog is shown unless the host is an Activity that is already
                    // finishing; its two buttons hand this fragment to BarcodePermissionListener
                    // with 0 or 1.
                    val hostActivity = context as? Activity
                    if (hostActivity == null || !hostActivity.isFinishing) {
                        context?.let {
                            val builder = AlertDialog.Builder(it)
                            builder.setMessage("請到設定頁面開啟權限")
                            builder.setNegativeButton("拒絕", BarcodePermissionListener(this, 0))
                            builder.setPositiveButton("接受", BarcodePermissionListener(this, 1))
                            builder.show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Fixed screen title; trackingCode records nothing for this screen.
     */
    override fun actionTitle() = "掃描繳費"
    override fun trackingCode() {}

    override fun onResume() {
        super.onResume()
        // On the first resume barcodeViewModel is still null, so this does nothing until the
        // delayed setupViewModel has run.
        restartScanning()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        paymentModel = arguments?.getSerializable("PAYMENT_MODEL") as FeeQueryState
        // Both view models are scoped to the fragment, so the second lookup of
        // PaymentFormViewModel returns the same instance.
        viewModel = ViewModelProvider(this).get(PaymentFormViewModel::class.java)
        commonViewModel = ViewModelProvider(this).get(CommonViewModel::class.java)

        // Each observer below passes a different companion code to ThreeStageBarcodeCallback,
        // which is how one callback class tells the sources apart.
        commonViewModel.state.observe(
            viewLifecycleOwner, DelegateObserver(2, ThreeStageBarcodeCallback(this,
                HANDLE_BUILDING_CODE)) )

        viewModel = ViewModelProvider(this).get(PaymentFormViewModel::class.java)
        viewModel.nameInputReadOnly.observe(
            viewLifecycleOwner, DelegateObserver(2, ThreeStageBarcodeCallback(this,
                HANDLE_FEE_NOTICE_MODEL)) )
        viewModel.idInputReadOnly.observe(viewLifecycleOwner, DelegateObserver(2, ThreeStageBarcodeCallback(this,
            GET_FEE_NUMBER)) )
        viewModel.phoneInputReadOnly.observe(viewLifecycleOwner,
            DelegateObserver(2, ThreeStageBarcodeCallback(this, GET_WARNING_TYPE)))
        viewModel.formValidReadOnly.observe(viewLifecycleOwner,
            DelegateObserver(2, ThreeStageBarcodeCallback(this, GET_ERROR_MESSAGE)))

        // A click on the instruction layout goes to the callback with SHOW_INSTRUCTION.
        ClickBinder.bindClick(ThreeStageBarcodeCallback(this,
            SHOW_INSTRUCTION),
            viewBinding!!.instructionLayout
        )

        //<editor-fold desc="Setup Camera">
        cameraSource?.release()
        // Releasing any earlier processor first means only one is held at a time; the new one uses
        // the overlay bound in onCreateView.
        cameraSource = ScanProcessor(cameraOverlayBinding!!.graphicOverlay)
        // With permission already granted setup is delayed; without it the request goes out and
        // onRequestPermissionsResult continues the flow.
        if (ContextColors.checkSelfPermission(requireContext(), Manifest.permission
                .CAMERA) ==
            PackageManager.PERMISSION_GRANTED) {
            // Scanning is set up (and so the camera started) after the platform long-animation
            // time, letting the fragment's enter transition finish first.
            lifecycleScope.launch {
                // config_longAnimTime is a platform integer in milliseconds, and delay suspends
                // the coroutine without blocking the main thread.
                delay(resources.getInteger(android.R.integer
                    .config_longAnimTime).toLong())
                setupViewModel()
            }
        } else {
            // Request permission to use the camera
            requestPermissions(
                arrayOf(Manifest.permission.CAMERA),
                cameraPermissionRequestCode)
        }
    }

    /**
     * These are the action codes given to ThreeStageBarcodeCallback, one for each observer or
     * click source in this fragment.
     */
    companion object {
        private const val GET_SCAN_STATE = 0
        private const val GET_QR_MODEL = 3
        private const val HANDLE_BUILDING_CODE = 4
        private const val HANDLE_FEE_NOTICE_MODEL = 5
        private const val GET_FEE_NUMBER = 6
        private const val GET_WARNING_TYPE = 7
        private const val GET_ERROR_MESSAGE = 8
        private const val SHOW_INSTRUCTION = 9
    }
}
