/*
 * A single function object whose mode picks between two unrelated jobs, with its untyped
 * constructor arguments cast to match. Mode 0 launches ConfirmStatusSuspendLambda in the confirm
 * fragment's lifecycle scope and tracks a click named after the confirm button's text. Any other
 * mode handles one detection frame. It finds the barcode covering the overlay center, plus a
 * matching text block when text detection is on and the text parses as a complete invoice. It then
 * redraws the overlay and sets the scan state to DETECTING, SEARCHING, CONFIRMING or DETECTED, and
 * text takes precedence over a barcode.
 */
package app.circle

import android.animation.ValueAnimator
import android.graphics.Rect
import android.preference.PreferenceManager
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.analytics.AppUiHelper
import app.analytics.InvoiceChecker
import app.scan.reticle.BarcodeProcessorConfig
import app.scan.reticle.AnimatedReticle
import app.scan.reticle.OverlayPathDrawer
import app.scan.reticle.ReticleUpdateListener
import app.scan.reticle.RippleReticle
import app.scan.ScanState
import app.scanutil.ScanUtils
import com.pelvotec.R
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse
import com.pelvotec.ui.circle.ConfirmPageFragment
import com.pelvotec.ui.scan.camera.GraphicOverlay
import com.pelvotec.util.LogUtil
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.text.Text
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * mode 0: confirm button click on the confirm page.
 * other modes: barcode / text detection result handling.
 */
class ResultCallback(
    val owner: Any?,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val mode: Int
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        // Mode 0 expects the fragment as owner and the four Ref holders as first to fourth. Other
        // modes expect a BarcodeProcessorConfig owner, a barcode list as third, the overlay as
        // fourth and recognized Text as the invoked value.
        when (mode) {
            0 -> {
                val fragment = owner as ConfirmPageFragment
                val token = first as Ref.ObjectRef<String>
                val product = second as Ref.ObjectRef<CirclePageResponse.Data.CategoryProduct?>
                val url = third as Ref.ObjectRef<String>
                val ecoupon = fourth as Ref.ObjectRef<GetECouponTicketsResponse.Ecoupon?>
                // The status request runs asynchronously, so the click tracking below runs at once
                // without waiting for it.
                fragment.lifecycleScope.launch(
                    block = ConfirmStatusSuspendLambda(token, fragment, product, url, ecoupon)
                )
                val binding = fragment.binding!!
                AppUiHelper.trackClickEvent(
                    "Life", "CLICK", "button",
                    "個資確認頁_" + binding.confirm.text
                )
            }
            else -> {
                val processor = owner as BarcodeProcessorConfig
                val overlay = fourth as GraphicOverlay
                // The value must be non-null Text, or the cast throws before any overlay work.
                val textResults = value as Text
                val results = third as List<Barcode>
                val reticleAnimator = processor.overlayHelper
                val scanModel = processor.workflowModel
                val scanState = scanModel.scanState
                // When the workflow is not running, the overlay is left untouched, but onProcessed
                // below still runs.
                if (scanModel.isRunning) {
                    LogUtil.i("BarcodeProcessor", "Barcode result size: " + results.size)
                    // first result whose box covers the overlay center
                    val barcodeInCenter: Barcode? = if (processor.filterResults) {
                        // With filtering on, a barcode whose raw value starts with "**" (an
                        // e-invoice's second QR code) is skipped even if it covers the center; a
                        // null raw value is not rejected by that check.
                        results.firstOrNull { result ->
                            val rawValue = result.rawValue
                            val boundingBox = result.boundingBox
                            (rawValue == null || !rawValue.startsWith("**")) && boundingBox != null &&
                                overlay.translateRect(boundingBox)
                                    .contains(overlay.width / 2.0f, overlay.height / 2.0f)
                        }
                    } else {
                        // Without filtering, the first barcode whose translated box contains the
                        // overlay center wins; for a 1080x1920 overlay that point is (540, 960).
                        results.firstOrNull { result ->
                            val boundingBox = result.boundingBox
                            boundingBox != null &&
                                overlay.translateRect(boundingBox)
                                    .contains(overlay.width / 2.0f, overlay.height / 2.0f)
                        }
                    }
                    var textRect: Rect? = null
                    if (processor.detectText) {
                        val text = textResults.text
                        // Text regions count only when the whole recognized text parses as a
                        // complete invoice. The loop keeps the last matching block that has a box,
                        // so later blocks overwrite earlier ones.
                        if (InvoiceChecker.isComplete(InvoiceChecker.parseScan(text))) {
                            for (block in textResults.textBlocks) {
                                val blockText = block.text ?: ""
                                if (InvoiceChecker.matchesAnyFormat(blockText)) {
                                    val boundingBox = block.boundingBox
                                    if (boundingBox != null) {
                                        textRect = boundingBox
                                    }
                                }
                            }
                        }
                    }
                    overlay.clear()
                    // Nothing found: restarts the idle animation only if it has stopped, draws the
                    // ripple and reports DETECTING.
                    if (barcodeInCenter == null && textRect == null) {
                        val animatorSet = reticleAnimator.animatorSet
                        if (!animatorSet.isRunning) {
                            animatorSet.start()
                        }
                        overlay.add(RippleReticle(overlay, reticleAnimator))
                        scanState.value = ScanState.DETECTING
                    } else if (textRect != null) {
                        reticleAnimator.animatorSet.cancel()
                        overlay.add(RippleReticle(overlay, reticleAnimator))
                        overlay.translateRect(textRect).contains(overlay.width.toFloat(), overlay.height.toFloat())
                        // Animates from 0 to 1.1 over 700 ms, with ReticleUpdateListener observing
                        // each frame, and reports SEARCHING.
                        val loadingAnimator = ValueAnimator.ofFloat(0.0f, 1.1f)
                        loadingAnimator.duration = 700L
                        loadingAnimator.addUpdateListener(
                            ReticleUpdateListener(loadingAnimator, overlay, processor, textResults, 0)
                        )
                        loadingAnimator.start()
                        overlay.add(AnimatedReticle(overlay, loadingAnimator, text = textResults))
                        scanState.value = ScanState.SEARCHING
                    } else if (barcodeInCenter != null) {
                        reticleAnimator.animatorSet.cancel()
                        // A size progress below 1.0 only outlines the barcode and asks for
                        // CONFIRMING; 1.0 or more accepts it.
                        if (ScanUtils.sizeProgress(overlay, barcodeInCenter) < 1.0f) {
                            overlay.add(OverlayPathDrawer(overlay, barcodeInCenter))
                            scanState.value = ScanState.CONFIRMING
                        } else {
                            val context = overlay.context
                            // The preference defaults to true. When true, a 700 ms loading
                            // animation runs and the state becomes SEARCHING. When false, the
                            // barcode is published at once as searchResult with the state
                            // DETECTED.
                            if (PreferenceManager.getDefaultSharedPreferences(context)
                                    .getBoolean(context.getString(R.string.pref_key_delay_loading_barcode_result), true)
                            ) {
                                val loadingAnimator = ValueAnimator.ofFloat(0.0f, 1.1f)
                                loadingAnimator.duration = 700L
                                loadingAnimator.addUpdateListener(
                                    ReticleUpdateListener(loadingAnimator, overlay, processor, barcodeInCenter, 1)
                                )
                                loadingAnimator.start()
                                // Only in filtered mode does the animated reticle receive the
                                // barcode itself.
                                if (processor.filterResults) {
                                    overlay.add(AnimatedReticle(overlay, loadingAnimator, barcodeInCenter))
                                } else {
                                    overlay.add(AnimatedReticle(overlay, loadingAnimator))
                                }
                                scanState.value = ScanState.SEARCHING
                            } else {
                                scanState.value = ScanState.DETECTED
                                scanModel.searchResult.value = barcodeInCenter
                            }
                        }
                    }
                    // Requests a redraw so the graphics added after clear() appear.
                    overlay.invalidate()
                }
                // Runs for every frame in non-zero modes, whether or not the workflow was running.
                processor.onProcessed(overlay)
            }
        }
    }
}
