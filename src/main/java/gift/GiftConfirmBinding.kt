package gift

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

/** The views of fragment_my_contract_rate_detail (a contract's rate detail): the number, its rate name with the placeholder shown until it comes, its rate header and notice, the rate list, the change-rate button and the loading panel. */
class GiftConfirmBinding(
    val root: View,
    val msisdnText: TextView,
    val rateHeaderText: TextView,
    val rateRecyclerview: RecyclerView,
    val rateNoticeText: TextView,
    val changeRateBtn: TextView,
    val rateText: TextView,
    val placeholderView: Placeholder,
    val loadingLayout: LoadingPanel
) {
    class Placeholder(val placeholderLayout: View)

    class LoadingPanel(val loadingView: View)

    companion object {
        @JvmStatic
        fun bind(root: View) = GiftConfirmBinding(
            root,
            root.findViewById(R.id.msisdn_text),
            root.findViewById(R.id.rate_header_text),
            root.findViewById(R.id.rate_recyclerview),
            root.findViewById(R.id.rate_notice_text),
            root.findViewById(R.id.change_rate_btn),
            root.findViewById(R.id.rate_text),
            Placeholder(root.findViewById(R.id.placeholder_layout)),
            LoadingPanel(root.findViewById(R.id.loading_view))
        )
    }
}
