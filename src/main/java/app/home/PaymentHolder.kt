/*
 * View holder for the bill card that looks up each child view once, in the constructor, so binders
 * and click handlers such as BillHeaderClick can read them directly. Every ID must exist in the
 * inflated layout, because a null from findViewById in these non-null properties throws when the
 * holder is built.
 */
package app.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.pelvotec.R
import androidx.recyclerview.widget.RecyclerView

class PaymentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val creditText: TextView = itemView.findViewById(R.id.text_credit)
    val promoIcon: ImageView = itemView.findViewById(R.id.ic_promo)
    val promoText: TextView = itemView.findViewById(R.id.promo_text)
    val billAmountText: TextView = itemView.findViewById(R.id.textBillAmount)
    val billPaymentText: TextView = itemView.findViewById(R.id.textBillPayment)
    val billDateText: TextView = itemView.findViewById(R.id.bill_date)
    val payOtherButton: TextView = itemView.findViewById(R.id.btnPayOther)
    val billInfoButton: TextView = itemView.findViewById(R.id.btnBillInfo)
    val payMyButton: TextView = itemView.findViewById(R.id.btnPayMy)
    val phoneText: TextView = itemView.findViewById(R.id.tv_phone)
    val loadingView: LottieAnimationView = itemView.findViewById(R.id.loading_bill)
    val errorLayout: ConstraintLayout = itemView.findViewById(R.id.bill_error_layout)
}
