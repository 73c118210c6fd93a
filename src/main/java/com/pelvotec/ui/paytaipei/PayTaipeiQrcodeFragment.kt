package com.pelvotec.ui.paytaipei

import views.ViewFinder

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.pelvotec.R
import com.pelvotec.ui.SubScanFragment
import com.pelvotec.ui.element.RectView
import com.pelvotec.ui.scan.camera.CameraSourcePreview
import com.pelvotec.ui.scan.camera.GraphicOverlay

import app.scan.reticle.BarcodeProcessorConfig

import i.AlertDialogBuilder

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
import app.payment.FeeQueryState
import app.payment.PayTaipeiPaymentType

class PayTaipeiQrcodeFragment : SubScanFragment() {
    var binding: EStoreOrderBinding? = null
    var overlayBinding: BirthdayTicketsBinding? = null
    var cameraSource: ScanProcessor? = null
    var scanViewModel: BarcodeScanViewModel? = null
    var scanState: ScanState? = null
    lateinit var viewModel: CommonViewModel
    lateinit var paymentType: PayTaipeiPaymentType
    lateinit var paymentHelper: FeeQueryState


    val cameraPermissionRequest = 666

    override fun actionTitle() = "掃描繳費"

    override fun trackingCode() {

    }

    fun setupViewModel() {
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
            // Each decoded barcode is sent straight to the fee query with the payment type this
            // screen was opened with.
            scanModel.resultData?.observe(viewLifecycleOwner) { result ->
                viewModel.fetchFeeInfo(
                    paymentType = paymentType,
                    qrCode = result.rawValue
                )
            }
        }

        startDetection()
    }

    /**
     * This re-arms scanning. It clears isRunning, resets scanState, attaches a fresh barcode frame
     * processor to cameraSource and marks the state as DETECTING. It is reused by onResume, the
     * retry button, the cancel button of the candidate dialog, and a pending cash sale. If
     * scanViewModel is still null, as before permission is granted, it does nothing.
     */
    fun startDetection() {
        scanViewModel?.let { scanModel ->
            scanModel.isRunning = false
            scanState = ScanState.NOT_STARTED
            cameraSource?.setFrameProcessor(
                BarcodeProcessorConfig(
                    overlayBinding!!.graphicOverlay as GraphicOverlay,
                    scanViewModel!!,
                    256
                )
            )
            scanViewModel?.scanState?.value = ScanState.DETECTING
        }
    }


    fun showNotFoundDialog() {
        AppUiHelper.showPayTaipeiErrorTwoBtn(
            requireContext(),
            "查無此條碼",
            "非台北市繳費項目或費用已繳納",
            "再試一次",
            {
                // Retrying re-arms detection without leaving the screen. The other button goes
                // back.
                startDetection()
            },
            {
                onBackPressed()
            }
        )
    }

    fun startCameraSource() {
        scanViewModel?.let {
            cameraSource?.let { source ->
                if (!it.isRunning)
                    try {
                        it.prepare()
                        (binding!!.preview as CameraSourcePreview).start(source)
                    } catch (e: IOException) {
                        source.release()
                        cameraSource = null
                    }
            }
        }
    }

    fun stopCameraSource() {
        scanViewModel?.let {
            // The preview is stopped only if it was running, so calling this repeatedly, as from
            // onPause, is harmless.
            if (it.isRunning) {
                it.isRunning = false
                (binding!!.preview as CameraSourcePreview).stop()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_pay_taipei_qrcode, container, false)
        // Id of the view currently looked up, reported if it is missing
        var missingId = R.id.camera_preview
        // The lookups are nested. Each later view is looked up only when every earlier one was
        // found, and the binding is built only when all five exist.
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
                        if (ViewFinder.findChildView(R.id.rect_hint, view) as RectView? != null) {
                            val root = view as ConstraintLayout
                            binding = EStoreOrderBinding(
                                root,
                                preview,
                                instructionLayout,
                                progressDialog,
                                promptText
                            )
                            overlayBinding = BirthdayTicketsBinding.bind(root)
                            return binding!!.root as ConstraintLayout
                        }
                    }
                }
            }
        }
        // Every lookup above first stores its ID in missingId, so the exception names the first
        // required view that the inflated layout lacks.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The camera is released before the bindings are cleared. This is the last place the
        // source is freed.
        cameraSource?.release()
        cameraSource = null
        binding = null
        overlayBinding = null
    }

    override fun onPause() {
        super.onPause()
        // scanState is reset here, and onResume calls startDetection again to re-arm scanning.
        scanState = ScanState.NOT_STARTED
        stopCameraSource()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // An empty grantResults is ignored, so neither the retry path nor the settings dialog
        // runs.
        if (requestCode != cameraPermissionRequest || grantResults.isEmpty()) return
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // setupViewModel is reached only once the camera permission is granted, either here or
            // from onViewCreated.
            setupViewModel()
        } else {
            // When the rationale can still be shown, the user has denied the permission but may be
            // asked again, so the fragment manager is used instead of the settings dialog.
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                activity?.run {
                    supportFragmentManager.S()
                }
            } else {
                val activity = context
                // No dialog is shown for an activity that is already finishing.
                if (activity != null && activity is Activity && activity.isFinishing) return
                context?.run {
                    AlertDialogBuilder(this).apply {
                        // When the rationale cannot be shown, the permission can only be turned on
                        // in system settings.
                        params.message = "請到設定頁面開啟權限"
                        negativeButton("拒絕") { _, _ ->
                            exit()
                        }
                        positiveButton("接受") { _, _ ->
                            navToSettings()
                        }
                    }.show()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        startDetection()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast fails with an exception when the PAYMENT_TYPE argument is missing or of another
        // type.
        paymentType = (arguments?.getSerializable("PAYMENT_TYPE") as PayTaipeiPaymentType)
        paymentHelper = FeeQueryState()
        viewModel = ViewModelProvider(this).get(CommonViewModel::class.java)
        viewModel.balanceData.observe(viewLifecycleOwner) { balance ->
            // Error handle
            if (balance != null) {
                AppUiHelper.showPayTaipeiErrorAlert(
                    view.context,
                    balance,
                    ::exit
                )
            }
        }
        // The checks run in a fixed order and each one returns. NotFound comes first, then a
        // cash-sale result, then a pending cashSale, then a candidate dialog. Only a result that
        // matches none of these reaches the generic error.
        viewModel.feeData.observe(viewLifecycleOwner) { result ->
            result.run {
                // NotFound error handle
                if (result == FeeQueryResult.NotFound) {
                    showNotFoundDialog()
                    return@run
                }

                // Get qrcode string to query fee data if the cash sale
                val queryCandidate = paymentHelper.getQueryCandidate(result)
                // A cash-sale result is queried a second time as ElipApp, using the string that
                // getQueryCandidate took from it. The answer comes back through this same
                // observer.
                if (result is FeeQueryCandidate.CashSale) {
                    viewModel.fetchFeeInfo(
                        PayTaipeiPaymentType.ElipApp,
                        queryCandidate
                    )
                    return@run
                }

                // Cash sale is not null -> restart detection
                if (paymentHelper.cashSale != null) {
                    startDetection()
                    return@run
                }

                // Show content view length confirm dialog
                if (queryCandidate != null) {
                    AlertDialog.Builder(view.context)
                        .setTitle(queryCandidate.title)
                        .setMessage(queryCandidate.message)
                        .setCancelable(false)
                        .setNegativeButton(queryCandidate.cancel) { dialog, _ ->
                            dialog.dismiss()
                            startDetection()
                        }
                        .setPositiveButton(queryCandidate.ok) { _, _ ->
                            val args = bundleOf(
                                Pair("CONTENT_LENGTH", queryCandidate.length)
                            )
                            // The content length from the candidate is passed on to the prompt
                            // screen under CONTENT_LENGTH.
                            noBackNavToScreen(
                                PayTaipeiContentPromptFragment::class.java,
                                args
                            )
                        }
                        .show()
                    return@run
                }

                // Error handle for parsing fails
                AppUiHelper.showPayTaipeiErrorAlert(
                    view.context,
                    FeeQueryError.CannotQueryFee,
                    ::exit
                )
            }
        }
        (binding!!.promptText as TextView).text = when (paymentType.ordinal) {
            4 -> "請掃描自動售票機上的\nQR code"
            5 -> "請掃描 Pay.Taipei\nQR code"
            else -> "請掃描繳費單上的\nQR code"
        }
        ClickBinder.click(
            {
                noBackNavToScreen(PayTaipeiInstructionFragment::class.java)
            },
            binding!!.instructionLayout as ConstraintLayout
        )
        // cameraSource is created before the permission check so that startDetection has a source
        // to attach its processor to once setupViewModel runs.
        cameraSource = ScanProcessor(overlayBinding!!.graphicOverlay as GraphicOverlay)
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            lifecycleScope.launch {
                setupViewModel()
            }
        } else {
            // The answer arrives in onRequestPermissionsResult, which acts only on this same
            // request code.
            requestPermissions(
                arrayOf(Manifest.permission.CAMERA),
                cameraPermissionRequest
            )
        }
    }
}
