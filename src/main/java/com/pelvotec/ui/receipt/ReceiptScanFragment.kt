/*
 * Runs a camera screen that scans paper receipts and shows the results, with a ScanProcessor
 * drawing onto the overlay binding's graphic overlay. onCreateView binds both view bindings to one
 * root. onViewCreated builds the processor and fragment-scoped view models, attaches observers and
 * click handlers, and asks for the camera permission. Once the permission is held, initViewModel
 * fetches the BarcodeScanViewModel, so scanning stays idle until then. After that, restartScan
 * chooses the frame processor from the current mode, onPause stops the preview, and onResume
 * starts scanning again.
 */
package com.pelvotec.ui.receipt

import app.analytics.AppUiHelper
import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.scan.reticle.BarcodeProcessorConfig
import u5.BirthdayTicketsBinding
import app.filter2.ClickBinder
import com.pelvotec.R
import com.pelvotec.ui.SubScanFragment
import app.databinding.ReceiptScanBinding
import dialog.DialogAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.pelvotec.ui.receipt.ReceiptRedeemViewModel
import app.receipt.ReceiptScanClickAction
import com.pelvotec.ui.receipt.ReceiptScanViewModel
import app.workflow.BarcodeScanViewModel
import ig.ScanProcessor
import app.scan.ScanState
import app.tasks.LiveDataObserver
import app.tasks.ViewTaskLambda
import util.FragmentUtils

class ReceiptScanFragment : SubScanFragment() {

    lateinit var viewModel: ReceiptScanViewModel
    /**
     * Lives from onViewCreated to onDestroy, so it can outlive a destroyed view; it is released
     * before being recreated.
     */
    var scanProcessor: ScanProcessor? = null

    /**
     * Null until initViewModel runs, and while it is null both restartScan and stopScanning do
     * nothing.
     */
    var scanViewModel: BarcodeScanViewModel? = null
    /**
     * Fragment-local copy of the scan state, separate from the view model's scanState LiveData; it
     * is reset to NOT_STARTED on pause and on every restart.
     */
    var scanState: ScanState? = null
    /**
     * Holds the coroutine from the latest submitReceipt; it is cancelled before a new one starts,
     * so at most one runs at a time.
     */
    var scanJob: Job? = null

    var binding: ReceiptScanBinding? = null
    /** [binding] under the name the result banner's coroutine (ViewTaskLambda) reads it by. */
    val viewBinding: ReceiptScanBinding? get() = binding
    var overlayBinding: BirthdayTicketsBinding? = null
    lateinit var redeemViewModel: ReceiptRedeemViewModel

    override fun actionTitle(): String = "掃描紙本"

    val cameraRequestCode = 777

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?

    ): View {
        // Inflate the layout for this fragment

        val viewRoot = inflater.inflate(R.layout.fragment_receipt_scan, container, false)

        // Both bindings wrap the same inflated root, and only the receipt binding's root is
        // returned.
        return ReceiptScanBinding.bind(viewRoot).let {
            binding = it
            BirthdayTicketsBinding.bind(viewRoot).let {
                overlayBinding = it
                binding!!.root
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scanProcessor?.release()
        scanProcessor = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared together with the overlay binding so the destroyed view is not kept alive; the
        // scan processor is still released separately in onDestroy.
        binding = null
        overlayBinding = null
    }

    override fun onPause() {
        super.onPause()
        scanState = ScanState.NOT_STARTED
        stopScanning(true)
    }

    fun stopScanning(delay: Boolean) {
        scanViewModel?.let { scanViewModel->
            scanViewModel.isRunning = false
            // With false, only the running flag is cleared, and the preview and light stay as they
            // are.
            if (delay) {
                binding !!.cameraPreview.stop()
                binding!!.scanLight.alpha = 0.25f
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
                                            grantResults: IntArray
    ) {

        if (requestCode == cameraRequestCode) {
            // An empty result means the request was interrupted, so nothing happens and scanning
            // stays uninitialised.
            if (grantResults.isEmpty()) {
                return
            }
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                initViewModel()

            } else {
                // Permission request was denied.
                if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    Toast.makeText(context, "未允許相機權限", Toast.LENGTH_SHORT).show()
                } else {
                    FragmentUtils.openAppSettings(this)
                }
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        // The fragment instance can get a new view without onDestroy, so any processor from the
        // previous view is released first.
        scanProcessor?.release()
        scanProcessor = ScanProcessor(overlayBinding!!.graphicOverlay)
        redeemViewModel = ViewModelProvider(this).get(ReceiptRedeemViewModel::class.java)
        viewModel = ViewModelProvider(this).get(ReceiptScanViewModel::class.java)

        // Observers are tied to viewLifecycleOwner, so they are removed with the view and attached
        // again on the next onViewCreated.
        viewModel.receiptStatus.observe(
            viewLifecycleOwner,
            LiveDataObserver(14, DialogAction(this, 6))
        )
        redeemViewModel.redeemResult.observe(
            viewLifecycleOwner,
            LiveDataObserver(5, ReceiptScanClickAction(this, 0))
        )
        viewModel.winningReceiptAddMonth.observe(
            viewLifecycleOwner,
            LiveDataObserver(5, ReceiptScanClickAction(this, 8))
        )
        viewModel.isTraditionalMode.observe(
            viewLifecycleOwner,
            LiveDataObserver(5, ReceiptScanClickAction(this, 9))
        )

        ClickBinder.bind(
            ReceiptScanClickAction(this, 1),
            binding!!.receiptList
        )
        ClickBinder.bind(
            ReceiptScanClickAction(this, 2),
            binding!!.receiptWinningNumber
        )
        ClickBinder.bind(
            ReceiptScanClickAction(this, 3),
            binding!!.scanLight
        )
        ClickBinder.bind(
            ReceiptScanClickAction(this, 4),
            binding!!.closeHint
        )
        ClickBinder.bind(
            ReceiptScanClickAction(this, 5),
            binding!!.winningReceiptHint
        )
        ClickBinder.bind(
            ReceiptScanClickAction(this, 6),
            binding!!.electronicBtn
        )
        ClickBinder.bind(
            ReceiptScanClickAction(this, 7),
            binding!!.traditionalBtn
        )

        // Without the camera permission, initViewModel is deferred to onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(requireContext(),
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            Toast.makeText(context, "請求相機權限", Toast.LENGTH_SHORT).show()

            requestPermissions(arrayOf(Manifest.permission.CAMERA), cameraRequestCode)

        } else {

            lifecycleScope.launch { initViewModel() }

        }

        // These queries run whether or not the camera permission is granted.
        viewModel.queryWebInfo()
        viewModel.queryLoginStatus()

    }

    fun initViewModel() {

        scanViewModel = ViewModelProvider(this)[BarcodeScanViewModel::class.java]
        // Inside apply, scanState resolves to the view model's LiveData rather than the fragment's
        // field, because the apply receiver is nearer in scope.
        scanViewModel?.apply {
            scanState?.observe(
                viewLifecycleOwner,
                LiveDataObserver(5, ReceiptScanClickAction(this@ReceiptScanFragment, 10))
            )
            searchResult?.observe(
                viewLifecycleOwner,
                LiveDataObserver(5, ReceiptScanClickAction(this@ReceiptScanFragment, 11))
            )
            label?.observe(
                viewLifecycleOwner,
                LiveDataObserver(5, ReceiptScanClickAction(this@ReceiptScanFragment, 12))
            )
        }
        // Runs after the observers are attached, so the DETECTING value it sets is delivered to
        // them.
        restartScan()
    }

    fun submitReceipt(code: String, plainText: String) {
        // Scanning is re-armed before the previous result job is replaced, so the camera keeps
        // detecting while the new banner coroutine runs.
        restartScan()
        scanJob?.cancel()
        scanJob = lifecycleScope.launch(
            Dispatchers.Main,
            block = ViewTaskLambda(this, code, plainText)
        )
    }

    fun restartScan() {
        scanViewModel?.let { scanViewModel->

            scanViewModel.isRunning = false
            scanState = ScanState.NOT_STARTED

            // Traditional mode scans the 1D formats and reads the receipt's text, otherwise QR codes
            scanProcessor?.setFrameProcessor(
                if (viewModel.isTraditionalMode.value == true)
                    BarcodeProcessorConfig(
                        overlayBinding!!.graphicOverlay, scanViewModel, 7
                    ).apply { filterResults = false; detectText = true } else
                    BarcodeProcessorConfig(
                        overlayBinding!!.graphicOverlay, scanViewModel, 256).apply { filterResults = true; detectText = false }
            )
            // This setter runs on the main thread, which LiveData requires for direct value
            // assignment.
            scanViewModel.scanState.value = ScanState.DETECTING
        }
    }

    override fun onResume() {
        super.onResume()
        // On a resume before permission is granted, scanViewModel is still null and this call does
        // nothing.
        restartScan()
    }

    override fun trackingCode() {
        // Without arguments no screen view is tracked, and a missing IS_RECEIPT_LOGIN key reads as
        // false.
        arguments?.run{
            if (getBoolean("IS_RECEIPT_LOGIN")) {
                AppUiHelper.trackScreenView("All_Life_已登入載具-Menu", null)
            } else {
                AppUiHelper.trackScreenView("All_Life_未登入載具-Menu_Carrier", null)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = ReceiptScanFragment()
    }
}
