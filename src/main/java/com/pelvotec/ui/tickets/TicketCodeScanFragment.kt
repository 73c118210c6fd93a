/*
 * QR scanning screen for an e-coupon passed as JSON in the "E_COUPON" argument. onCreateView looks
 * up five required child views one by one and builds the bindings, throwing with the name of the
 * first one missing. onViewCreated parses the coupon and creates a ScanProcessor on the overlay.
 * With camera permission it launches a step in lifecycleScope; otherwise it asks for permission,
 * and a grant leads to setupScanner, which observes the BarcodeScanViewModel state and results and
 * then restarts scanning. onResume re-arms the processor through restartScanning, and onPause
 * stops a running preview. The processor is released in onDestroy, while the bindings are dropped
 * in onDestroyView.
 */
package com.pelvotec.ui.tickets

import app.tickets.IvrCheckResult
import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.analytics.AppUiHelper
import app.filter2.ClickBinder
import com.pelvotec.R
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse
import com.pelvotec.ui.SubScanFragment
import com.pelvotec.ui.element.RectView
import com.pelvotec.ui.scan.camera.CameraSourcePreview
import com.google.gson.Gson
import androidx.core.content.ContextCompat as ContextColors
import util.FragmentUtils
import layouts.IncludedLayoutBinding
import coroutines.CoroutineLauncher
import layouts.EStoreOrderBinding
import u5.BirthdayTicketsBinding
import app.scan.reticle.BarcodeProcessorConfig
import app.workflow.BarcodeScanViewModel
import ig.ScanProcessor
import app.scan.ScanState
import app.tasks.LiveDataObserver
import app.tasks.ResponseInterceptorStep
import app.tickets.TicketCodeScanHandler
import app.tickets.TicketDetailClickHandler
import app.tickets.EcouponViewModel
import views.ViewFinder

class TicketCodeScanFragment : SubScanFragment() {

    lateinit var ticketViewModel: EcouponViewModel
    var qrScanViewModel: BarcodeScanViewModel? = null

    var ecoupon: GetECouponTicketsResponse.Ecoupon? = null
    var barcodeProcessor: ScanProcessor? = null
    var scanState: ScanState? = null
    var detailClickHandler: TicketDetailClickHandler? = null
    var resultCallback: ((IvrCheckResult) -> Unit)? = null
    var binding: EStoreOrderBinding? = null
    var overlayBinding: BirthdayTicketsBinding? = null

    override fun actionTitle(): String = "掃描QRCode"

    /**
     * Matched in onRequestPermissionsResult to tell the camera request apart from others.
     */
    val cameraPermissionRequestCode = 777

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_ticket_qrcode_scan, container, false)
        // id always holds the view currently being looked up, so the exception below names the
        // first missing one. For example, if the preview is found but progress_dialog is not, the
        // message names progress_dialog.
        var id = R.id.camera_preview
        val preview = ViewFinder.findChildView(R.id.camera_preview, view) as CameraSourcePreview?
        if (preview != null) {
            id = R.id.progress_dialog
            val progressView = ViewFinder.findChildView(R.id.progress_dialog, view)
            if (progressView != null) {
                val progressBinding = IncludedLayoutBinding(progressView as ConstraintLayout, 10)
                id = R.id.rect_hint
                if (ViewFinder.findChildView(R.id.rect_hint, view) as RectView? != null) {
                    id = R.id.scan_hint
                    val scanHint = ViewFinder.findChildView(R.id.scan_hint, view) as TextView?
                    if (scanHint != null) {
                        id = R.id.ticket_not_scan
                        val ticketNotScan = ViewFinder.findChildView(R.id.ticket_not_scan, view) as TextView?
                        if (ticketNotScan != null) {
                            val root = view as ConstraintLayout
                            binding = EStoreOrderBinding(root, preview, progressBinding, scanHint, ticketNotScan)
                            overlayBinding = BirthdayTicketsBinding.bind(root)
                            // This is the only return path: all five views must exist, otherwise
                            // control falls through to the throw.
                            return binding!!.root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The processor of the current view is released here; a recreated view releases the previous
     * processor before creating its own.
     */
    override fun onDestroy() {
        super.onDestroy()
        barcodeProcessor?.release()
        barcodeProcessor = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        overlayBinding = null
    }

    override fun onPause() {
        super.onPause()
        // Reset here so the next resume starts again from NOT_STARTED.
        scanState = ScanState.NOT_STARTED
        val scanViewModel = qrScanViewModel
        // The preview is stopped only if the scan view model reports running, and binding is still
        // set because onPause comes before onDestroyView.
        if (scanViewModel != null && scanViewModel.isRunning) {
            scanViewModel.isRunning = false
            binding!!.preview.stop() // 停止掃描
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == cameraPermissionRequestCode) {
            // An empty result, as when the request is interrupted, does nothing.
            if (grantResults.isEmpty()) return
            when (grantResults[0]) {
                PackageManager.PERMISSION_GRANTED -> {
                    // 開始設定掃描器
                    setupScanner()
                }
                else -> if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA))
                    Toast.makeText(context, "未允許相機權限", Toast.LENGTH_SHORT).show()
                else FragmentUtils.openAppSettings(this)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, since qrScanViewModel is already set in
        // onViewCreated.
        restartScanning()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ticketViewModel = ViewModelProvider(this).get(EcouponViewModel::class.java)
        ticketViewModel.scanState.observe(viewLifecycleOwner, LiveDataObserver(12, TicketCodeScanHandler(this, 5)))
        qrScanViewModel = ViewModelProvider(this).get(BarcodeScanViewModel::class.java)
        ecoupon = null
        // Any parse error is swallowed and leaves ecoupon null, which trackingCode tolerates.
        try { ecoupon = arguments?.getString("E_COUPON").let { Gson().fromJson(it, GetECouponTicketsResponse.Ecoupon::class.java) } } catch (e: Exception) {}
        barcodeProcessor?.release()
        // Needs overlayBinding from onCreateView, because the processor is built on its graphic
        // overlay.
        barcodeProcessor = ScanProcessor(overlayBinding!!.graphicOverlay)
        // 開始設定掃描器需先給相機權限
        when (ContextColors.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)) {
            PackageManager.PERMISSION_GRANTED -> {
                // When permission is already granted, a ResponseInterceptorStep runs in
                // lifecycleScope instead of the setupScanner path that onRequestPermissionsResult
                // takes after a grant.
                CoroutineLauncher.launch(lifecycleScope, null, { ResponseInterceptorStep(11, this@TicketCodeScanFragment).run(this) }, 3)
            }
            else -> {
                Toast.makeText(context, "請求相機權限", Toast.LENGTH_SHORT).show()
                // 請求相機權限
                requestPermissions(arrayOf(Manifest.permission.CAMERA), cameraPermissionRequestCode)
            }
        }

        ClickBinder.debounceClick(TicketCodeScanHandler(this, 0), binding!!.ticketNotScan)
    }

    override fun trackingCode() {
        // With no coupon the name part is empty, giving All_Life_Ticket__scanner.
        AppUiHelper.trackScreenView("All_Life_Ticket_${ecoupon?.ecoupon_name ?: ""}_scanner", null)
    }

    /** 重新開啟掃描器 */
    fun restartScanning() {
        val scanViewModel = qrScanViewModel
        if (scanViewModel != null) {
            // 預先關閉連續掃描頻率
            scanViewModel.isRunning = false
            scanState = ScanState.NOT_STARTED
            // On each restart, a new frame-processor config bound to the overlay and
            // qrScanViewModel replaces the previous one.
            barcodeProcessor?.setFrameProcessor(BarcodeProcessorConfig(
                overlayBinding!!.graphicOverlay, qrScanViewModel!!, 256, *IntArray(0)))
            // DETECTING is published last, after the processor is in place, so observers of
            // scanState see scanning as active.
            qrScanViewModel?.scanState?.value = ScanState.DETECTING
        }
    }

    /** 設置掃描器*/
    fun setupScanner() {
        //建立ViewModel並綁定物件
        qrScanViewModel = ViewModelProvider(this).get(BarcodeScanViewModel::class.java)
        // ViewModelProvider scoped to this fragment returns the same BarcodeScanViewModel as
        // onViewCreated, so these observers attach to that instance.
        qrScanViewModel?.scanState?.observe(viewLifecycleOwner, LiveDataObserver(12, TicketCodeScanHandler(this, 3)))
        qrScanViewModel?.searchResult?.observe(viewLifecycleOwner, LiveDataObserver(12, TicketCodeScanHandler(this, 4)))
        restartScanning()
    }
}
