package app.databinding

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

/**
 * The views of fragment_pay_taipei_fee_list that PayTaipeiFeeListFragment and its handlers
 * (FeeListClickHandler, FeeSearchTextWatcher) read.
 */
class PayTaipeiFeeListBinding(val root: ConstraintLayout) {
    /** The loading panel, shown while the payment method loads or a payment runs. */
    class Loading(val loadingContainer: View)

    val loadingLayout = Loading(root.findViewById(R.id.loading_layout))
    val contentScroll: View = root.findViewById(R.id.content_scroll)
    val feeList: RecyclerView = root.findViewById(R.id.fee_list)
    val subtotalText: TextView = root.findViewById(R.id.subtotal_text)
    val serviceFeeText: TextView = root.findViewById(R.id.service_fee_text)
    val payMethodText: TextView = root.findViewById(R.id.pay_method_text)
    val payMethodSetButton: TextView = root.findViewById(R.id.pay_method_set_button)
    val payMethodSetMark: View = root.findViewById(R.id.pay_method_set_mark)
    val carrierLayout: View = root.findViewById(R.id.carrier_layout)
    val carrierInput: EditText = root.findViewById(R.id.carrier_input)
    val torrolioCheck: TextView = root.findViewById(R.id.torrolio_check)
    val torrolioBalanceText: TextView = root.findViewById(R.id.torrolio_balance_text)
    val torrolioInput: EditText = root.findViewById(R.id.torrolio_input)
    val torrolioHint: TextView = root.findViewById(R.id.torrolio_hint)
    val torrolioDiscountText: TextView = root.findViewById(R.id.torrolio_discount_text)
    val bottomBar: View = root.findViewById(R.id.bottom_bar)
    val totalAmountText: TextView = root.findViewById(R.id.total_amount_text)
    val confirmButton: TextView = root.findViewById(R.id.confirm_button)

    companion object {
        @JvmStatic
        fun bind(view: View) = PayTaipeiFeeListBinding(view as ConstraintLayout)
    }
}
