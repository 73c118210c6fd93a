/*
 * Holds the views of a bill summary row, each looked up by id once when the holder is created:
 * title, subtitle, amount, the PDF download area, the pay button, the notification method, the
 * previous-bill hint and a security button. It sets no text or listeners itself.
 */
package app.telecom.billing

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

class BillSummaryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val billTitle: TextView = view.findViewById(R.id.bill_title)
    val subTitle: TextView = view.findViewById(R.id.sub_title)
    val billAmount: TextView = view.findViewById(R.id.bill_amount)
    val downloadBillPdf: ConstraintLayout = view.findViewById(R.id.download_bill_pdf)
    val payBill: TextView = view.findViewById(R.id.pay_bill)
    val notificationMethod: TextView = view.findViewById(R.id.notification_method)
    val previousHint: TextView = view.findViewById(R.id.previous_hint)
    val btnSecurity: TextView = view.findViewById(R.id.btn_security)
}
