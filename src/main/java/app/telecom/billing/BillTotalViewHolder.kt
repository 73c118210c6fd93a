/*
 * Looks up the total amount, bill period and payment setting text views of a bill total row once,
 * so the adapter can fill them.
 */
package app.telecom.billing

import androidx.recyclerview.widget.RecyclerView

import android.view.View
import android.widget.TextView
import com.pelvotec.R

class BillTotalViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val totalAmountView: TextView = view.findViewById(R.id.total_amount)
    val billPeriodView: TextView = view.findViewById(R.id.bill_period)
    val paymentSettingView: TextView = view.findViewById(R.id.phone_bill_payment_setting)
}
