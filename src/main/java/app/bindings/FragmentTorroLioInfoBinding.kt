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
 * send and balance pages, the coins received and expiring, the obtain/use/all tabs with their baselines over the history list with its loading panel and
 * its empty state (a title and a message), and the floating ad's container.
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
    val emptyView: View,
    val emptyTitle: View,
    val emptyMessage: View,
    val tradeHistoryProgressDialog: IncludedLayoutBinding,
    val floatAd: FloatAdBinding,
    val receivedText: TextView,
    val expiringText: TextView,
    val obtainBaseline: View,
    val usedBaseline: View,
    val allBaseline: View
) {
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
                root.findViewById(R.id.empty_view),
                root.findViewById(R.id.empty_title),
                root.findViewById(R.id.empty_message),
                IncludedLayoutBinding(root.findViewById(R.id.trade_history_progress_dialog), 10),
                FloatAdBinding(root.findViewById(R.id.float_ad_container)),
                root.findViewById(R.id.received_text),
                root.findViewById(R.id.expiring_text),
                root.findViewById(R.id.obtain_baseline),
                root.findViewById(R.id.used_baseline),
                root.findViewById(R.id.all_baseline)
            )
        }
    }
}
