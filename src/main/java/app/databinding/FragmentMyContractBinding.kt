package app.databinding

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

/** The views of fragment_my_contract that MyContractFragment and its handlers read. */
class FragmentMyContractBinding(val root: View) {
    /** A part that is only shown or hidden (container and root are the same view). */
    class Panel(val root: View) {
        val container: View get() = root
    }

    val firstTab: TextView = root.findViewById(R.id.first_tab)
    val firstTabBaseline: View = root.findViewById(R.id.first_tab_baseline)
    val mainContractMsisdn: TextView = root.findViewById(R.id.main_contract_msisdn)
    val secondTab: TextView = root.findViewById(R.id.second_tab)
    val secondTabBaseline: View = root.findViewById(R.id.second_tab_baseline)
    val addedContractMsisdn: TextView = root.findViewById(R.id.added_contract_msisdn)
    val firstTabLayout: View = root.findViewById(R.id.first_tab_layout)
    val memberLightText: TextView = root.findViewById(R.id.member_light_text)
    val contractLayout = Panel(root.findViewById(R.id.contract_layout))
    val contractList: RecyclerView = root.findViewById(R.id.contract_list)
    val contractInclude = Panel(root.findViewById(R.id.contract_include))
    val changeContractContainer: View = root.findViewById(R.id.change_contract_container)
    val changeContractButton: View = root.findViewById(R.id.change_contract_button)
    val divider: View = root.findViewById(R.id.divider)
    val memberButton: View = root.findViewById(R.id.member_button)
    val noticeText: TextView = root.findViewById(R.id.notice_text)
    val secondTabLayout: View = root.findViewById(R.id.second_tab_layout)
    val emptyView: View = root.findViewById(R.id.empty_view)
    val emptyLayout: View = root.findViewById(R.id.empty_layout)
    val contractRecycler: RecyclerView = root.findViewById(R.id.contract_recycler)
    val firstTabExtraLayout: View = root.findViewById(R.id.first_tab_extra_layout)
    val moreServiceLayout: View = root.findViewById(R.id.more_service_layout)
    val webLinkButton: TextView = root.findViewById(R.id.web_link_button)
    val projectSubsidyButton: TextView = root.findViewById(R.id.project_subsidy_button)
    val digitalServiceDivider: View = root.findViewById(R.id.digital_service_divider)
    val digitalServiceButton: TextView = root.findViewById(R.id.digital_service_button)
    val loadingInclude = Panel(root.findViewById(R.id.loading_include))

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentMyContractBinding(view)
    }
}
