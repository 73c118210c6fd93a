package app.telecom.billing

import android.view.View
import android.widget.TextView
import com.pelvotec.R
import u4.s0_2

class BillSummaryViewHolder2(view: View) : s0_2(view) {

    val totalAmountView: TextView = view.findViewById(R.id.total_amount)
    val billPeriodView: TextView = view.findViewById(R.id.bill_period)
    val paymentSettingView: TextView = view.findViewById(R.id.phone_bill_payment_setting)
}
