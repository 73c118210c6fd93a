package app.bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R
import layouts.IncludedLayoutBinding

/**
 * The views of fragment_torro_lio_info (the coin overview): balance and credit, links to the expiring,
 * send and balance pages, the obtain/use/all tabs over the history list with its loading panel and empty state, and
 * the floating ad's container.
 */
class FragmentTorroLioInfoBinding(
    val root: View,
    val availableTorroLio: TextView,
    val layoutCredit: View,
    val textCredit: TextView,
    val btnExpiredMonth: TextView,
    val torroLioSend: TextView,
    val moreDrarevexAccount: TextView,
    val moreEarnCoins: TextView,
    val moreEarnCoinsEmpty: TextView,
    val titleObtain: TextView,
    val titleUse: TextView,
    val titleAll: TextView,
    val tradeHistory: RecyclerView,
    val tradeHistoryProgressDialog: IncludedLayoutBinding,
    val floatAd: FloatAdBinding
) {
    /** The history's empty state (ClickHandler2 shows it for a tab without entries): its panel, title and message. */
    val emptyView: ConstraintLayout = root.findViewById(R.id.trade_history_empty_view)
    val emptyTitle: TextView = root.findViewById(R.id.trade_history_empty_title)
    val emptyMessage: TextView = root.findViewById(R.id.trade_history_empty_message)

    /** The floating ad: the container its card is shown in. */
    class FloatAdBinding(val container: ConstraintLayout)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentTorroLioInfoBinding {
            val root = inflater.inflate(R.layout.fragment_torro_lio_info, parent, attachToParent)
            return FragmentTorroLioInfoBinding(
                root,
                root.findViewById(R.id.available_torro_lio),
                root.findViewById(R.id.layout_credit),
                root.findViewById(R.id.text_credit),
                root.findViewById(R.id.btn_expired_month),
                root.findViewById(R.id.torro_lio_send),
                root.findViewById(R.id.more_drarevex_account),
                root.findViewById(R.id.more_earn_coins),
                root.findViewById(R.id.more_earn_coins_empty),
                root.findViewById(R.id.title_obtain),
                root.findViewById(R.id.title_use),
                root.findViewById(R.id.title_all),
                root.findViewById(R.id.trade_history),
                IncludedLayoutBinding(root.findViewById(R.id.trade_history_progress_dialog), 10),
                FloatAdBinding(root.findViewById(R.id.float_ad_container))
            )
        }
    }
}
