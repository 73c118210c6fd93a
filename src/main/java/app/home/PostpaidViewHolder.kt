/*
 * Holds the views of the postpaid usage card and can re-anchor its two action buttons below any
 * chosen view. Views are looked up once at construction, and the info layout is given a 220 dp
 * starting height straight away. alignChildrenBelow rewrites both buttons' top constraints, then
 * posts a ViewUpdateRunnable of type 1. That runnable lays out the info layout again on a later
 * turn of the UI message queue.
 */
package app.home

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.pelvotec.R
import com.pelvotec.ui.main.PostpaidConverseView
import app.config.AppUtils
import androidx.recyclerview.widget.RecyclerView

/**
 * Postpaid usage card; rowState is kept per holder across rebinds: the taps on its usage ring (ActionClickListener 15).
 */
class PostpaidViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * A missing id makes findViewById return null, which fails the non-null property check and
     * throws at construction.
     */
    val expandButton: TextView = itemView.findViewById(R.id.btnExpand)
    val circleProgress: LottieAnimationView = itemView.findViewById(R.id.icCircleProgress)
    val flowDatelineText: TextView = itemView.findViewById(R.id.textFlowDateline)
    val flowRemainText: TextView = itemView.findViewById(R.id.textFlowRemain)
    val youngSummaryUsage: TextView = itemView.findViewById(R.id.young_summary_usage)
    val youngTotalUsage: TextView = itemView.findViewById(R.id.young_total_usage)
    val youngProgress: LottieAnimationView = itemView.findViewById(R.id.ic_young_progress)
    val buyButton: TextView = itemView.findViewById(R.id.btnBuy)
    val converseOutside: PostpaidConverseView = itemView.findViewById(R.id.converseOutside)
    val converseInside: PostpaidConverseView = itemView.findViewById(R.id.converseInside)
    val converseLocal: PostpaidConverseView = itemView.findViewById(R.id.converseLocal)
    val infoAllLayout: ConstraintLayout = itemView.findViewById(R.id.info_all_layout)
    val guardText: TextView = itemView.findViewById(R.id.text_guard)
    val unpaidBillButton: TextView = itemView.findViewById(R.id.btn_unpaid_bill)
    val loadingMain: LottieAnimationView = itemView.findViewById(R.id.loading_main)
    val flowErrorLayout: ConstraintLayout = itemView.findViewById(R.id.flow_error_layout)
    val youngLayout: ConstraintLayout = itemView.findViewById(R.id.layout_young)
    val youngUsageButton: TextView = itemView.findViewById(R.id.btn_young_usage)

    /**
     * Starts at 0, and nothing in this file changes it.
     */
    var rowState = 0

    init {
        // Runs for every new holder, passing 220 dp converted to pixels as the height with no
        // delay.
        AppUtils.animateHeight(infoAllLayout, currentHeight = AppUtils.dpToPx(220), delay = 0)
    }

    companion object {

        @JvmStatic
        fun alignChildrenBelow(viewHolder: PostpaidViewHolder, targetViewId: Int) {
            // A 16 dp gap, converted to pixels for the current screen density.
            val gap = AppUtils.dpToPx(16)

            // ---- unpaidBillButton: drop its old top anchor and place it below the target view ----
            (viewHolder.unpaidBillButton.layoutParams as? ConstraintLayout.LayoutParams)?.let { lp ->
                lp.topToTop = -1
                // topToTop was cleared above with -1, the unset value, so only the new bottom
                // anchor applies.
                lp.topToBottom = targetViewId
                lp.topMargin = gap
                // Reassigning the params is what makes the view request a new layout.
                viewHolder.unpaidBillButton.layoutParams = lp
            }

            // ---- buyButton: drop its old top anchor and place it below the target view ----
            (viewHolder.buyButton.layoutParams as? ConstraintLayout.LayoutParams)?.let { lp ->
                lp.topToTop = -1
                lp.topToBottom = targetViewId
                lp.topMargin = gap
                // A button whose params are not ConstraintLayout's is left where it is.
                viewHolder.buyButton.layoutParams = lp
            }

            // 重新計算佈局高度
            viewHolder.infoAllLayout.post(
                ViewUpdateRunnable(viewHolder, 1)
            )
        }
    }

}
