package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R
import com.pelvotec.databinding.IncludedRoot

/** The views of fragment_receipt_list: the period buttons and label, the prize result, the totals, the list, its empty hint and the loading overlay. */
class FragmentReceiptListBinding(
    val root: View,
    val lastPeriod: Button,
    val nextPeriod: Button,
    val receiptTotalNumber: TextView,
    val receiptTotalPrice: TextView,
    val receiptList: RecyclerView,
    val noReceiptHint: TextView,
    val progressDialog: IncludedRoot
) {
    /** The period shown (ReceiptListHandler's month label) and the prize result of the period. */
    val monthLabel: TextView = root.findViewById(R.id.receipt_list_month_label)
    val resultText: TextView = root.findViewById(R.id.receipt_list_result_text)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentReceiptListBinding {
            val root = inflater.inflate(R.layout.fragment_receipt_list, parent, attachToParent)
            return FragmentReceiptListBinding(
                root,
                root.findViewById(R.id.receipt_list_last_period),
                root.findViewById(R.id.receipt_list_next_period),
                root.findViewById(R.id.receipt_list_receipt_total_number),
                root.findViewById(R.id.receipt_list_receipt_total_price),
                root.findViewById(R.id.receipt_list_receipt_list),
                root.findViewById(R.id.receipt_list_no_receipt_hint),
                IncludedRoot(root.findViewById(R.id.receipt_list_progress_dialog))
            )
        }
    }
}
