package app.scan.reticle

import android.animation.ValueAnimator
import android.content.res.ColorStateList

import com.pelvotec.component.web.HelperUtil
import com.pelvotec.ui.scan.camera.GraphicOverlay
import com.google.android.material.appbar.AppBarLayout

import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.text.Text

import f5.o_2

import app.scan.ScanState

import ki.i_2


/**
 * kind decides what the four arguments hold. 0 is a text result, 1 is a barcode result, and any
 * other value tints an AppBarLayout. A mismatch throws ClassCastException.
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
            else -> {
                val s=target as AppBarLayout
                val value=view as ColorStateList
                val it=owner as i_2
                val toActionIcon=extra as Int?
                val mRegisteredThings=s.s
                val mStatusListeners=s.r
                // The same blended color goes to i_2 and, when s.y equals extra, to the s.x
                // drawable.
                val blend = o_2.C(animation.animatedValue as Float, s.w, value.defaultColor)
                it.n(ColorStateList.valueOf(blend))
                if(s.x != null && s.y !=null && s.y == toActionIcon)
                    s.x.setTint(blend)
                if (!mStatusListeners.isEmpty()) {
                    for (statusListener in mStatusListeners) {
                        if (statusListener != null) throw ClassCastException()
                        if (it.b.d != null) throw NullPointerException()
                    }
                }
                if (!mRegisteredThings.isEmpty()) {
                    val iterator = mRegisteredThings.iterator()
                    if (iterator.hasNext()) throw HelperUtil.iteratorError(iterator)
                }
            }
        }
    }
}
