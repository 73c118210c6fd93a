package app.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pelvotec.R
import com.pelvotec.ui.scan.camera.CameraSourcePreview

/**
 * The views of fragment_receipt_scan that ReceiptScanFragment and its handlers
 * (app.receipt.ReceiptScanClickAction, the result banner of app.tasks.ViewTaskLambda) read.
 */
class ReceiptScanBinding(val root: View) {
    val cameraPreview: CameraSourcePreview = root.findViewById(R.id.camera_preview)
    val scanLight: ImageView = root.findViewById(R.id.scan_light)
    val receiptList: TextView = root.findViewById(R.id.receipt_list)
    val receiptWinningNumber: TextView = root.findViewById(R.id.receipt_winning_number)
    val closeHint: ImageView = root.findViewById(R.id.close_hint)
    val winningReceiptHint: View = root.findViewById(R.id.winning_receipt_hint)
    val electronicBtn: TextView = root.findViewById(R.id.electronic_btn)
    val traditionalBtn: TextView = root.findViewById(R.id.traditional_btn)
    val scanHint: TextView = root.findViewById(R.id.scan_hint)
    val scanDescription: TextView = root.findViewById(R.id.scan_description)
    val resultLayout: View = root.findViewById(R.id.result_layout)
    val titleText: TextView = root.findViewById(R.id.title_text)
    val messageText: TextView = root.findViewById(R.id.message_text)

    companion object {
        @JvmStatic
        fun bind(root: View): ReceiptScanBinding = ReceiptScanBinding(root)
    }
}
