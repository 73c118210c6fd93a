/*
 * Caches the child views of one balance card item, each looked up by id once when the holder is
 * created, so binding code can set text, visibility and animations without searching the view tree
 * again. The holder is also passed to ServiceClickListener, which takes its itemView's context as
 * the host activity when it opens a service page.
 */
package app.home

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.pelvotec.R

class BalanceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * findViewById returns a platform type, so a missing id fails with a null error right here
     * when this non-null property is set up. Every id below must therefore exist in the item
     * layout.
     */
    val earnCoinText: TextView = itemView.findViewById(R.id.earn_f_coin_text)
    val earnCoinIcon: ImageView = itemView.findViewById(R.id.earn_f_coin)
    /**
     * Starts at 0 and is kept across rebinds: the taps on the data ring (ActionClickListener 16).
     */
    var currentPosition: Int = 0
    val phoneText: TextView = itemView.findViewById(R.id.tv_phone)
    val balanceText: TextView = itemView.findViewById(R.id.balance)
    val contractTypeText: TextView = itemView.findViewById(R.id.contract_type)
    val dueDateText: TextView = itemView.findViewById(R.id.due_date)
    val remainingTrafficText: TextView = itemView.findViewById(R.id.remaining_traffic)
    val usedTrafficText: TextView = itemView.findViewById(R.id.used_traffic)
    val dataLottie: LottieAnimationView = itemView.findViewById(R.id.lottie_data)
    val reserveMoneyLayout: RelativeLayout = itemView.findViewById(R.id.reserve_money)
    val purchaseTrafficLayout: RelativeLayout = itemView.findViewById(R.id.purchase_traffic)
    val transactionDetailsLayout: RelativeLayout = itemView.findViewById(R.id.transaction_details)
    val remainingInfoLayout: RelativeLayout = itemView.findViewById(R.id.remaining_info)
    val remainingTrafficTitle: TextView = itemView.findViewById(R.id.title_remaining_traffic)
    val reserveMoneyLoading: LottieAnimationView = itemView.findViewById(R.id.loading_reserve_money)
    val remainingTrafficLoading: LottieAnimationView = itemView.findViewById(R.id.loading_remaining_traffic)
}
