/*
 * Holds the header row with its number spinner, two history tab titles, their baselines and an
 * arrow, and restyles the tabs when one is chosen.
 */
package app.telecom.billing

import android.view.View
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

class TabViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val msisdnSpinner: Spinner = view.findViewById(R.id.selected_msisdn)
    val telecomFeeHistoryTitle: TextView = view.findViewById(R.id.title_telecom_fee_history)
    val phoneBillPayHistoryTitle: TextView = view.findViewById(R.id.title_phone_bill_pay_history)
    val telecomFeeHistoryBaseline: View = view.findViewById(R.id.telecom_fee_history_baseline)
    val phoneBillPayHistoryBaseline: View = view.findViewById(R.id.phone_bill_pay_history_baseline)
    val selectedArrow: ImageView = view.findViewById(R.id.selected_arrow)

    /**
     * The chosen tab's title is disabled, so it stops reacting to clicks and shows its
     * disabled-state styling, while the other title is enabled. The two baselines swap the
     * selected and unselected colors. Calling this twice with the same value gives the same
     * result, so it can be reapplied when a row is rebound.
     */
    fun selectTab(isTelecomFeeHistoryTab: Boolean) {
        val context = itemView.context
        if (isTelecomFeeHistoryTab) {
            telecomFeeHistoryTitle.isEnabled = false
            phoneBillPayHistoryTitle.isEnabled = true
            telecomFeeHistoryBaseline.setBackgroundColor(ContextCompat.getColor(context, R.color.colorSelectedBaseline))
            phoneBillPayHistoryBaseline.setBackgroundColor(ContextCompat.getColor(context, R.color.colorUnSelectedBaseline))
        } else {
            telecomFeeHistoryTitle.isEnabled = true
            phoneBillPayHistoryTitle.isEnabled = false
            telecomFeeHistoryBaseline.setBackgroundColor(ContextCompat.getColor(context, R.color.colorUnSelectedBaseline))
            phoneBillPayHistoryBaseline.setBackgroundColor(ContextCompat.getColor(context, R.color.colorSelectedBaseline))
        }
    }
}
