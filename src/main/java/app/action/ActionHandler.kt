package app.action

import android.view.View
import app.task.BarcodeState
import app.task.BarcodeStates
import com.pelvotec.R
import com.pelvotec.ui.barcodepay.CVSBarcodePayFragment
import com.pelvotec.ui.barcodepay.StoreBarcodePayFragment

/**
 * Observer of a barcode pay screen's status; kind picks the screen: 4 is the convenience-store
 * screen, whose loading flag follows the status, and 5 the store screen, whose loading overlay
 * shows only while the status is LOADING.
 */
class ActionHandler(val fragment: Any, val kind: Int) : (Any?) -> Unit {
    override fun invoke(v: Any?) {
        val state = v as BarcodeState?
        when (kind) {
            4 -> (fragment as CVSBarcodePayFragment).loading = state == BarcodeStates.LOADING
            else -> (fragment as StoreBarcodePayFragment).view?.findViewById<View>(R.id.progress_dialog)?.visibility =
                if (state == BarcodeStates.LOADING) View.VISIBLE else View.GONE
        }
    }
}
