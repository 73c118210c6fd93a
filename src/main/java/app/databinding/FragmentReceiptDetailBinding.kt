package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

/** The views of fragment_receipt_detail that ReceiptDetailFragment and its handlers read. */
class FragmentReceiptDetailBinding(val root: View) {
    /** A part that is only shown or hidden. */
    class Panel(val root: View)

    val sellerNameText: TextView = root.findViewById(R.id.seller_name_text)
    val dateText: TextView = root.findViewById(R.id.date_text)
    val invoiceNumberText: TextView = root.findViewById(R.id.invoice_number_text)
    val badgeImage: ImageView = root.findViewById(R.id.badge_image)
    val noLotteryView: View = root.findViewById(R.id.no_lottery_view)
    val noLotteryLabel: View = root.findViewById(R.id.no_lottery_label)
    val winningAmountLabel: TextView = root.findViewById(R.id.winning_amount_label)
    val winningAmountText: TextView = root.findViewById(R.id.winning_amount_text)
    val summaryView: TextView = root.findViewById(R.id.summary_view)
    val amountText: TextView = root.findViewById(R.id.amount_text)
    val donateSpinner: Spinner = root.findViewById(R.id.donate_spinner)
    val detailsGroup: View = root.findViewById(R.id.details_group)
    val detailsUnavailableView: View = root.findViewById(R.id.details_unavailable_view)
    val detailsList: RecyclerView = root.findViewById(R.id.details_list)
    val txtBottom: TextView = root.findViewById(R.id.txt_bottom)
    val placeholderLayout = Panel(root.findViewById(R.id.placeholder_layout))
    val loading = Panel(root.findViewById(R.id.loading))

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentReceiptDetailBinding(inflater.inflate(R.layout.fragment_receipt_detail, parent, attach))
    }
}
