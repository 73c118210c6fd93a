package gift

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

/** The views of fragment_my_contract_rate_detail (a contract's rate detail): the number, its rate header and notice, the rate list and the change-rate button. */
class GiftConfirmBinding(
    val root: View,
    val msisdnText: TextView,
    val rateHeaderText: TextView,
    val rateRecyclerview: RecyclerView,
    val rateNoticeText: TextView,
    val changeRateBtn: TextView
) {
    companion object {
        @JvmStatic
        fun bind(root: View) = GiftConfirmBinding(
            root,
            root.findViewById(R.id.msisdn_text),
            root.findViewById(R.id.rate_header_text),
            root.findViewById(R.id.rate_recyclerview),
            root.findViewById(R.id.rate_notice_text),
            root.findViewById(R.id.change_rate_btn)
        )
    }
}
