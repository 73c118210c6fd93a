/*
 * Runs a camera screen that scans a payment barcode or QR code and passes the result to a fee
 * query. onCreateView binds the layout by hand and fails fast if a required view is missing.
 * onViewCreated reads the payment type, wires the fee-query observers, creates the camera
 * processor and checks the camera permission. Only once the permission is granted does
 * setupViewModel create the scan view model and start detection. From then on, onPause stops the
 * camera, onResume re-arms detection, and onDestroy releases the camera and drops both bindings.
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
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.pelvotec.R
import com.pelvotec.ui.SubScanFragment
import com.pelvotec.ui.element.RectView
import com.pelvotec.ui.scan.camera.CameraSourcePreview

import app.scan.reticle.BarcodeProcessorConfig


import app.workflow.BarcodeScanViewModel
import ig.ScanProcessor
import app.scan.ScanState

import java.io.IOException

import kotlinx.coroutines.launch

import layouts.IncludedLayoutBinding

import layouts.EStoreOrderBinding

import app.analytics.AppUiHelper

import u5.BirthdayTicketsBinding

import app.filter2.ClickBinder

import app.payment.CommonViewModel
import app.payment.DelegateObserver
import app.payment.FeeQueryState
import app.payment.PaymentType
import app.payment.QrcodeClickHandler
import app.payment.QrcodePermissionListener

class PayTaipeiQrcodeFragment : SubScanFragment() {
    /**
     * Set in onCreateView and cleared in onDestroy; every binding!! access assumes the view exists
     * between those two points.
     */
    var binding: EStoreOrderBinding? = null
    var overlayBinding: BirthdayTicketsBinding? = null
    /**
     * Created in onViewCreated. It is released and set to null in onDestroy, or when the preview
     * fails to start, after which startCameraSource does nothing until a new one is made.
     */
    var cameraSource: ScanProcessor? = null
    /**
     * Stays null until the camera permission is granted and setupViewModel runs, so startDetection
     * and the camera start and stop calls do nothing before that.
     */
    var scanViewModel: BarcodeScanViewModel? = null
    /**
     * A field of the fragment, set to NOT_STARTED on pause and on re-arm; the progress panel is
     * driven by the view model's scanState LiveData instead.
     */
    var scanState: ScanState? = null
    lateinit var viewModel: CommonViewModel
    lateinit var paymentType: PaymentType
    lateinit var paymentModel: FeeQueryState


    /**
     * Only a result carrying this request code is handled in onRequestPermissionsResult.
     */
    val cameraPermissionRequest = 666

    override fun actionTitle() = "掃描繳費"

    override fun trackingCode() {

    }

    fun setupViewModel() {
        // ViewModelProvider(this) scopes the scan view model to this fragment, not to the
        // activity.
        scanViewModel = ViewModelProvider(this).get(BarcodeScanViewModel::class.java)
        scanViewModel!!.also { scanModel ->
            scanModel.scanState.observe(viewLifecycleOwner) { state ->
                when (state) {
                    ScanState.DETECTING -> {
                        binding!!.progressDialog.setVisible(false)
                    }
                    ScanState.LOADING -> {
                        binding!!.progressDialog.setVisible(true)
                    }
                    ScanState.COMPLETED -> {
                        binding!!.progressDialog.setVisible(false)
                    }
                    else -> {
                        // Empty
                    }
                }
            }
            // Kind 0 starts or stops the camera as the scan state changes.
            scanModel.scanState.observe(viewLifecycleOwner, DelegateObserver(2, QrcodeClickHandler(this, 0)))
            // Each decoded barcode goes to kind 4, which sends it to the fee query with the
            // payment type this screen was opened with.
            scanModel.searchResult.observe(viewLifecycleOwner, DelegateObserver(2, QrcodeClickHandler(this, 4)))
        }

        // Runs after the observers are registered, so the DETECTING value set there reaches them.
        startDetection()
    }

    /**
     * This re-arms scanning. It clears isRunning, resets scanState, attaches a fresh barcode frame
     * processor to cameraSource and marks the state as DETECTING. It is reused by onResume, the
     * retry button, and the buttons of the fee query's error dialogs. If scanViewModel is still
     * null, as before permission is granted, it does nothing.
     */
    fun startDetection() {
        scanViewModel?.let { scanModel ->
            scanModel.isRunning = false
            scanState = ScanState.NOT_STARTED
            // If cameraSource is null, no frame processor is attached, but the state still moves
            // to DETECTING.
            cameraSource?.setFrameProcessor(
                BarcodeProcessorConfig(
                    overlayBinding!!.graphicOverlay,
                    scanViewModel!!,
                    256
                )
            )
            scanViewModel?.scanState?.value = ScanState.DETECTING
        }
    }


    /**
     * "再試一次" re-arms scanning through startDetection; the other button pops the back stack and
     * leaves this screen.
     */
    fun showNotFoundDialog() {
        AppUiHelper.showPayTaipeiErrorTwoBtn(
            requireContext(),
            "查無此條碼",
            "非台北市繳費項目或費用已繳納",
            "再試一次",
            {
                startDetection()
            },
            {
                activity?.supportFragmentManager?.popBackStack()
            }
        )
    }

    fun startCameraSource() {
        scanViewModel?.let {
            cameraSource?.let { source ->
                if (!it.isRunning)
                    try {
                        it.prepare()
                        binding!!.preview.start(source)
                    } catch (e: IOException) {
                        Log.e("PayTaipeiQrcodeFragment", "Unable to start camera source", e)
                        it.isRunning = false
                        source.release()
                        cameraSource = null
                    }
            }
        }
    }

    fun stopCameraSource() {
        scanViewModel?.let {
            // Clears isRunning before stopping the preview, so a second call finds it false and
            // does nothing.
            if (it.isRunning) {
                it.isRunning = false
                binding!!.preview.stop()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_pay_taipei_qrcode, container, false)
        // Id of the view currently looked up, reported if it is missing
        var missingId = R.id.camera_preview
        val preview = ViewFinder.findChildView(R.id.camera_preview, view) as CameraSourcePreview?
        if (preview != null) {
            missingId = R.id.instruction_layout
            val instructionLayout =
                ViewFinder.findChildView(R.id.instruction_layout, view) as ConstraintLayout?
            if (instructionLayout != null) {
                missingId = R.id.progress_dialog
                val progressView = ViewFinder.findChildView(R.id.progress_dialog, view)
                if (progressView != null) {
                    val progressDialog = IncludedLayoutBinding(progressView as ConstraintLayout, 10)
                    missingId = R.id.prompt_text
                    val promptText = ViewFinder.findChildView(R.id.prompt_text, view) as TextView?
                    if (promptText != null) {
                        missingId = R.id.rect_hint
                        // rect_hint is only checked for presence and is not stored in the binding.
                        if (ViewFinder.findChildView(R.id.rect_hint, view) as RectView? != null) {
                            val root = view as ConstraintLayout
                            binding = EStoreOrderBinding(
                                root,
                                preview,
                                instructionLayout,
                                progressDialog,
                                promptText
                            )
                            // The overlay binding is bound from the same root; its graphicOverlay
                            // feeds both the ScanProcessor and the frame processor.
                            overlayBinding = BirthdayTicketsBinding.bind(root)
                            return binding!!.root
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    /**
     * After this the bindings are null, so any later binding!! or overlayBinding!! access would
     * throw.
     */
    override fun onDestroy() {
        super.onDestroy()
        cameraSource?.release()
        cameraSource = null
        binding = null
        overlayBinding = null
    }

    override fun onPause() {
        super.onPause()
        // Stops the preview whenever the screen leaves the foreground; onResume re-arms detection.
        scanState = ScanState.NOT_STARTED
        stopCameraSource()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Results with another request code, or with an empty result array, are ignored.
        if (requestCode != cameraPermissionRequest || grantResults.isEmpty()) return
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setupViewModel()
        } else {
            // A true rationale means the user denied the permission but could still be asked
            // again; this screen simply goes back.
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                activity?.run {
                    supportFragmentManager.popBackStack()
                }
            } else {
                val activity = context
                // No dialog is built when the hosting activity is already finishing.
                if (activity != null && activity is Activity && activity.isFinishing) return
                context?.run {
                    AlertDialog.Builder(this).apply {
                        // When the rationale cannot be shown, the permission can only be turned on
                        // in system settings: "拒絕" goes back, "接受" opens them.
                        setMessage("請到設定頁面開啟權限")
                        setNegativeButton("拒絕", QrcodePermissionListener(this@PayTaipeiQrcodeFragment, 0))
                        setPositiveButton("接受", QrcodePermissionListener(this@PayTaipeiQrcodeFragment, 1))
                    }.show()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // On the first resume before the permission is granted, scanViewModel is still null and
        // this does nothing; setupViewModel calls startDetection itself later.
        startDetection()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments must hold a PaymentType under "PAYMENT_TYPE"; if the key is missing, the
        // cast to a non-null type throws.
        paymentType = (arguments?.getSerializable("PAYMENT_TYPE") as PaymentType)
        paymentModel = FeeQueryState()
        viewModel = ViewModelProvider(this).get(CommonViewModel::class.java)
        // Kind 5 renders the fee query's state: the progress panel while loading, the fee list on
        // success, and on failure an error whose button restarts detection. Kind 6 does the same
        // for the QR query, whose error also offers to go back.
        viewModel.state.observe(viewLifecycleOwner, DelegateObserver(2, QrcodeClickHandler(this, 5)))
        viewModel.qrState.observe(viewLifecycleOwner, DelegateObserver(2, QrcodeClickHandler(this, 6)))
        // Only ordinals 4 and 5 get their own prompts; every other payment type gets the bill
        // prompt.
        binding!!.promptText.text = when (paymentType.ordinal) {
            4 -> "請掃描自動售票機上的\nQR code"
            5 -> "請掃描 Pay.Taipei\nQR code"
            else -> "請掃描繳費單上的\nQR code"
        }
        // Kind 7 shows the scan instructions, with the camera stopped until they are closed.
        ClickBinder.click(
            QrcodeClickHandler(this, 7),
            binding!!.instructionLayout
        )
        // Any earlier processor is released before it is replaced, since onViewCreated runs again
        // when the view is recreated.
        cameraSource?.release()
        cameraSource = ScanProcessor(overlayBinding!!.graphicOverlay)
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // With the permission already granted, setupViewModel runs in a coroutine tied to the
            // fragment's lifecycle.
            lifecycleScope.launch {
                setupViewModel()
            }
        } else {
            // The answer arrives in onRequestPermissionsResult, which calls setupViewModel only if
            // the permission was granted.
            requestPermissions(
                arrayOf(Manifest.permission.CAMERA),
                cameraPermissionRequest
            )
        }
    }
}
