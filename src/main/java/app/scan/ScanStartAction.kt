/*
 * Kind 0 shows a toast, kind 1 calls FragmentUtils.openAppSettings with the activity, and any
 * other kind sets up scanning. Setup gets the activity-scoped BarcodeScanViewModel and stores it
 * in activity.workflowModel. It then observes scanState with BarcodeStateObserver and observes
 * searchResult with a FunctionObserver that wraps BarcodeResultHandler kind 1, and only after that
 * calls startDetection.
 */
package app.scan

import app.adapter.FunctionObserver
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.pelvotec.ui.scan.LiveBarcodeScanningActivity
import util.FragmentUtils
import app.workflow.BarcodeScanViewModel

/**
 * kind 0: 提示未允許相機權限；1: 交由 FragmentUtils 處理；其他: 建立 ViewModel、觀察掃描狀態與結果並開始偵測
 */
class ScanStartAction(
    private val activity: LiveBarcodeScanningActivity,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                Toast.makeText(activity, "未允許相機權限", Toast.LENGTH_SHORT).show()
            }

            1 -> {
                FragmentUtils.openAppSettings(activity)
            }

            else -> {
                // ViewModelProvider keyed on the activity returns the same instance across
                // configuration changes. Both observers are bound to the activity's lifecycle, so
                // they stop getting updates once it is destroyed.
                activity.workflowModel =
                    ViewModelProvider(activity).get<BarcodeScanViewModel>(BarcodeScanViewModel::class.java)
                activity.workflowModel!!.scanState.observe(
                    activity,
                    BarcodeStateObserver(activity)
                )
                activity.workflowModel?.searchResult?.observe(
                    activity,
                    FunctionObserver(
                        11,
                        BarcodeResultHandler(
                            activity,
                            1
                        )
                    )
                )
                activity.startDetection()
            }
        }
    }
}
