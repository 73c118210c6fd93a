package app.workflow

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.scan.ScanState
import com.google.mlkit.vision.barcode.common.Barcode

/**
 * The state of one camera scan screen: where the scan stands ([scanState]), the barcode or the text
 * that the frame processor found ([searchResult], [label]), and whether the camera preview runs
 * ([isRunning], set by [prepare] before the preview starts and cleared when it stops).
 */
class BarcodeScanViewModel : ViewModel() {
    val scanState = MutableLiveData<ScanState>()
    val searchResult = MutableLiveData<Barcode?>()
    val label = MutableLiveData<String?>()
    var isRunning = false

    fun prepare() {
        isRunning = true
    }
}
