/*
 * Fills the receipt detail screen of a ReceiptDetailFragment from one GetReceiptDetailResponse,
 * and works as a plain function so it can be handed to any code expecting a response callback.
 * Each response field is used when present, and the matching constructor fallback is used when it
 * is null or empty. The badge, no-lottery and winning-amount views follow the fragment's isWinning
 * flag and the response's donate and lottery flags. The loading overlay is hidden once binding is
 * done, and the final status check runs last so it can override the details visibility set
 * earlier.
 */
package app.receipt

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.DateUtil
import app.config.AppUtils
import com.pelvotec.R
import com.pelvotec.retrofit.model.fridaywallet.GetReceiptDetailResponse
import com.pelvotec.ui.receipt.ReceiptDetailAdapter
import com.pelvotec.ui.receipt.ReceiptDetailFragment
import com.pelvotec.util.LogUtil
import java.text.SimpleDateFormat

class ReceiptDetailBinder(
    val fragment: ReceiptDetailFragment,
    val fallbackSellerName: String,
    val fallbackDate: String?,
    val fallbackInvNum: String,
    val winningAmount: String?,
    val fallbackAmount: String,
) :
    (GetReceiptDetailResponse) -> Unit {

    override fun invoke(response: GetReceiptDetailResponse) {
        val b = fragment.binding
        val sellerName = response.sellerName
        b.sellerNameText.text = if (sellerName.isNullOrEmpty()) fallbackSellerName else response.sellerName

        // Both branches reformat to yyyy-MM-dd, but they expect different input: the fallback date
        // uses slashes and the response date uses dots. Either way, month 05 and day 07 keep their
        // zeros in the dashed output. A null or unparsable value gives an empty text, and the
        // parse error is logged.
        val date = if (response.invDate.isNullOrEmpty()) {
            val dfOutput = DateUtil.isoOffsetFormat
            val fallback = fallbackDate
            if (fallback == null) "" else try {
                SimpleDateFormat("yyyy/MM/dd").parse(fallback)!!
                    .let { SimpleDateFormat("yyyy-MM-dd").format(it) }
            } catch (e: Exception) {
                LogUtil.exception(e)
                ""
            }
        } else {
            val dfOutput = DateUtil.isoOffsetFormat
            val invDate = response.invDate
            if (invDate == null) "" else try {
                SimpleDateFormat("yyyy.MM.dd").parse(invDate)!!
                    .let { SimpleDateFormat("yyyy-MM-dd").format(it) }
            } catch (e: Exception) {
                LogUtil.exception(e)
                ""
            }
        }
        b.dateText.text = date
        // The fallback invoice number is chosen by whether invNum is empty.
        b.invoiceNumberText.text = if (response.invNum.isNullOrEmpty()) fallbackInvNum else response.invNum


        // The winning badge takes precedence. The donate badge shows only when the receipt is not
        // winning and donate is exactly true; otherwise the badge is removed from the layout.
        if (fragment.isWinning) {
            b.badgeImage.visibility = View.VISIBLE
            b.badgeImage.setImageResource(R.drawable.ic_receipt_wining)
        } else {
            if (response.donate == true) {
                b.badgeImage.visibility = View.VISIBLE
                b.badgeImage.setImageResource(R.drawable.ic_receipt_donate)
            } else {
                b.badgeImage.visibility = View.GONE
            }
        }

        // Null flags do not count here: the no-lottery views appear only when donate and lottery
        // are both explicitly false.
        b.noLotteryView.visibility =
            if (response.donate == false && response.lottery == false) View.VISIBLE else View.GONE
        b.noLotteryLabel.visibility =
            if (response.donate == false && response.lottery == false) View.VISIBLE else View.GONE

        // When winningAmount is null or empty nothing here changes, so the amount views and the
        // summary constraint keep their layout defaults.
        if (fragment.isWinning) {
            winningAmount?.let { winningMount ->
                if (winningMount.isNotEmpty()) {
                    b.winningAmountText.text = "$" + AppUtils.formatGroupedNumber(winningMount)
                    b.winningAmountText.visibility = View.VISIBLE
                    b.winningAmountLabel.visibility = View.VISIBLE
                    // Constrain the summary below the now visible winning amount label
                    (b.summaryView.layoutParams as ConstraintLayout.LayoutParams).topToBottom =
                        b.winningAmountLabel.id
                    b.summaryView.requestLayout()
                }
            }
        }

        b.detailsGroup.visibility = if ((response.details?.size ?: 0) > 0) View.VISIBLE else View.GONE

        // A null or empty amount falls back to fallbackAmount before its digits are grouped.
        val price = response.amount.let { if (it.isNullOrEmpty()) fallbackAmount else it }
        b.amountText.text = "$" + AppUtils.formatGroupedNumber(price)

        b.detailsList.run {
            layoutManager = LinearLayoutManager(fragment.requireContext())
            adapter = ReceiptDetailAdapter(response.details)
        }
        b.loading.root.visibility = View.GONE

        // This runs after the details visibility was set from the list size. A status of P or a
        // missing code therefore forces the group visible but replaces the list with the
        // unavailable notice, even when details exist.
        if (response.status == "P" || response.code.isNullOrEmpty()) {
            b.detailsGroup.visibility = View.VISIBLE
            b.detailsUnavailableView.visibility = View.VISIBLE
            b.detailsList.visibility = View.GONE
        }
    }
}
