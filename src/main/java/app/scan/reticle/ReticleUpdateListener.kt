package app.scan.reticle

import android.animation.ValueAnimator

import com.pelvotec.ui.scan.camera.GraphicOverlay

import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.text.Text


import app.scan.ScanState



/**
 * kind decides what the four arguments hold: 0 is a text result, 1 is a barcode result. A mismatch
 * throws ClassCastException. Its other kind (a copy of Material's AppBarLayout lift-colour animator,
 * reading the library's private fields) is dropped: nothing in the app constructs it.
 */
class ReticleUpdateListener(val target:Any, val view:Any, val owner:Any, val extra:Any?, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator){
        when(kind){
            0 -> {
                val animator=target as ValueAnimator
                val overlay=view as GraphicOverlay
                val workflowModel = (owner as BarcodeProcessorConfig).workflowModel
                val text=extra as Text?
                if ((animator.animatedValue as Float).compareTo(1.1f) >= 0) {
                    overlay.clear()
                    workflowModel.scanState.value = ScanState.SEARCHED
                    // A null text result sets the label to null.
                    workflowModel.label.value = text?.text
                } else {
                    overlay.invalidate()
                }
            }
            1 -> {
                val animator=target as ValueAnimator
                val overlay=view as GraphicOverlay
                val workflowModel = (owner as BarcodeProcessorConfig).workflowModel
                val barcode=extra as Barcode?
                if ((animator.animatedValue as Float) >= 1.1f) {
                    overlay.clear()
                    workflowModel.scanState.value = ScanState.SEARCHED
                    workflowModel.searchResult.value = barcode
                } else {
                    overlay.invalidate()
                }
            }
        }
    }
}
