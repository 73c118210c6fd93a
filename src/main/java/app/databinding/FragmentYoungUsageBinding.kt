package app.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvotec.R

/** The views of fragment_young_usage that YoungUsageFragment and its handlers read. */
class FragmentYoungUsageBinding(val root: ConstraintLayout) {
    /** An included panel that is only shown or hidden. */
    class Panel(val root: View)

    /** An included layout_young_usage_row: a label and its number. */
    class Row(val root: View) {
        val title: TextView = root.findViewById(R.id.title)
        val number: TextView = root.findViewById(R.id.number)
    }

    val loadingLayout = Panel(root.findViewById(R.id.loading_layout))
    val errorLayout: View = root.findViewById(R.id.error_layout)
    val mainLayout: View = root.findViewById(R.id.main_layout)
    val flowAvailableText: TextView = root.findViewById(R.id.flow_available_text)
    val flowTotalText: TextView = root.findViewById(R.id.flow_total_text)
    val flowRemainText: TextView = root.findViewById(R.id.flow_remain_text)
    val flowExceedText: TextView = root.findViewById(R.id.flow_exceed_text)
    val overUsageDurationText: TextView = root.findViewById(R.id.over_usage_duration_text)
    val overUsageDescText: TextView = root.findViewById(R.id.over_usage_desc_text)
    val extraQuotaSection: View = root.findViewById(R.id.extra_quota_section)
    val extraQuotaSwitch: SwitchCompat = root.findViewById(R.id.extra_quota_switch)
    val switchAddService: SwitchCompat = root.findViewById(R.id.switch_add_service)
    val expandableLayout: View = root.findViewById(R.id.expandable_layout)
    val transTotalQuotaText: TextView = root.findViewById(R.id.trans_total_quota_text)
    val earnQuotaText: TextView = root.findViewById(R.id.earn_quota_text)
    val transDescText: TextView = root.findViewById(R.id.trans_desc_text)
    val bonusTotalQuotaText: TextView = root.findViewById(R.id.bonus_total_quota_text)
    val historyListView: View = root.findViewById(R.id.history_list_view)
    val historyItem1 = Row(root.findViewById(R.id.history_item_1))
    val historyItem2 = Row(root.findViewById(R.id.history_item_2))
    val historyEmptyView: View = root.findViewById(R.id.history_empty_view)
    val historyEmptyAnchor: View = root.findViewById(R.id.history_empty_anchor)
    val viewAllHistoryText: TextView = root.findViewById(R.id.view_all_history_text)
    val bonusSection: View = root.findViewById(R.id.bonus_section)
    val bonusEmptyIcon: ImageView = root.findViewById(R.id.bonus_empty_icon)
    val bonusEmptyText: TextView = root.findViewById(R.id.bonus_empty_text)
    val bonusItem1 = Row(root.findViewById(R.id.bonus_item_1))
    val bonusItem2 = Row(root.findViewById(R.id.bonus_item_2))
    val bonusItem3 = Row(root.findViewById(R.id.bonus_item_3))
    val expandToggleText: TextView = root.findViewById(R.id.expand_toggle_text)
    val btnExpand: TextView = root.findViewById(R.id.btn_expand)
    val layoutRecommend: View = root.findViewById(R.id.layout_recommend)
    val referralHtmlText: TextView = root.findViewById(R.id.referral_html_text)
    val referralDescText: TextView = root.findViewById(R.id.referral_desc_text)
    val referralCodeText: TextView = root.findViewById(R.id.referral_code_text)
    val referralCountText: TextView = root.findViewById(R.id.referral_count_text)
    val copyReferralCodeText: TextView = root.findViewById(R.id.copy_referral_code_text)

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentYoungUsageBinding(view as ConstraintLayout)
    }
}
