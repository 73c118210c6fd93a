package com.pelvotec.ui.member

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.auth.LoginManager
import app.home.RefreshHeaderView
import app.member.AccountMenuViewModel
import app.member.MemberBenefitAdapter
import app.member.MemberClickHandler
import app.member.MemberFragmentClickAction
import app.member.MemberRefreshListener
import com.google.android.material.tabs.TabLayout
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.service.SubServiceAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * The member tab of the main screen. Its benefit area (the level description and the exclusive
 * gifts, with their tabs) folds open and shut; the tab's click handlers read its views through
 * [binding]. Its menu rows and the observed member data run [MemberFragmentClickAction] and
 * [MemberClickHandler] by kind.
 */
class MemberFragment : Fragment() {

    /** The tab's views (fragment_member) that its handlers read. */
    class Binding(
        @JvmField val root: View,
        @JvmField val rewardLabel: TextView,
        @JvmField val activityTitle: TextView,
        @JvmField val expandButton: TextView,
        @JvmField val expandToggle: TextView,
        @JvmField val benefitContainer: View,
        @JvmField val tabBar: TabLayout,
        @JvmField val telecomActivityIcon: ImageView,
        @JvmField val benefitPager: ViewPager2,
        @JvmField val benefitDescription1: TextView,
        @JvmField val benefitDescription2: TextView,
        @JvmField val benefitDescription3: TextView,
        @JvmField val benefitDescription4: TextView,
        @JvmField val benefitValue1: TextView,
        @JvmField val benefitValue2: TextView,
        @JvmField val benefitValue3: TextView,
        @JvmField val benefitButton: TextView,
        @JvmField val claimLayout: View,
        @JvmField val claimImage: ImageView,
        @JvmField val memberActionButton: View,
        @JvmField val memberInfoButton: View,
        @JvmField val bulletinPoint: View,
        @JvmField val memberRightsList: RecyclerView,
        @JvmField val welfareList: RecyclerView,
        @JvmField val adBannerList: RecyclerView,
        @JvmField val expiringCoinText: TextView,
        @JvmField val redeemSectionTitle: TextView,
        @JvmField val tabFirst: View,
        @JvmField val tabSecond: View,
        @JvmField val tabFirstIndicator: View,
        @JvmField val tabSecondIndicator: View,
        @JvmField val refreshFirst: SmartRefreshLayout,
        @JvmField val refreshSecond: SmartRefreshLayout,
        @JvmField val profileArrow: ImageView,
        @JvmField val profileSettings: View,
        @JvmField val welfareLink: TextView,
        @JvmField val torroLioTotal: TextView,
        @JvmField val statusView: View,
        @JvmField val guestLayout: GuestLayout,
        @JvmField val userNameText: TextView,
        @JvmField val phoneText: TextView,
        @JvmField val levelExpiryText: TextView,
        @JvmField val levelBadge: ImageView,
    )

    /** The guest page (shown when nobody is signed in), by its root. */
    class GuestLayout(@JvmField val rootView: ConstraintLayout)

    lateinit var binding: Binding

    /** The benefit tab last selected; it is selected again when the benefit area opens. */
    var pageIndex = 0

    /** The member data the tab shows; the main screen's (MainActivity.memberViewModel). */
    lateinit var viewModel: AccountMenuViewModel

    /** The benefit pager's pages, one a member level. */
    val adapter = MemberBenefitAdapter()

    /** The unread-notification count on the action bar's notification button, when it has one. */
    var notifyBadge: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_member, container, false)
        binding = Binding(
            root,
            root.findViewById(R.id.benefit_title),
            root.findViewById(R.id.header_title),
            root.findViewById(R.id.btn_expand),
            root.findViewById(R.id.expand_toggle_text),
            root.findViewById(R.id.benefit_layout),
            root.findViewById(R.id.tab_layout),
            root.findViewById(R.id.telecom_activity_icon),
            root.findViewById(R.id.benefit_pager),
            root.findViewById(R.id.benefit_description_1),
            root.findViewById(R.id.benefit_description_2),
            root.findViewById(R.id.benefit_description_3),
            root.findViewById(R.id.benefit_description_4),
            root.findViewById(R.id.benefit_value_1),
            root.findViewById(R.id.benefit_value_2),
            root.findViewById(R.id.benefit_value_3),
            root.findViewById(R.id.benefit_button),
            root.findViewById(R.id.claim_layout),
            root.findViewById(R.id.claim_image),
            root.findViewById(R.id.member_action_button),
            root.findViewById(R.id.member_info_button),
            root.findViewById(R.id.bulletin_point),
            root.findViewById(R.id.member_rights_list),
            root.findViewById(R.id.welfare_list),
            root.findViewById(R.id.ad_banner_list),
            root.findViewById(R.id.expiring_coin_text),
            root.findViewById(R.id.redeem_section_title),
            root.findViewById(R.id.tab_mine),
            root.findViewById(R.id.tab_welfare),
            root.findViewById(R.id.tab_mine_indicator),
            root.findViewById(R.id.tab_welfare_indicator),
            root.findViewById(R.id.refresh_first),
            root.findViewById(R.id.refresh_second),
            root.findViewById(R.id.profile_arrow),
            root.findViewById(R.id.profile_settings),
            root.findViewById(R.id.welfare_link),
            root.findViewById(R.id.torro_lio_total),
            root.findViewById(R.id.status_view),
            GuestLayout(root.findViewById(R.id.guest_layout)),
            root.findViewById(R.id.user_name_text),
            root.findViewById(R.id.phone_text),
            root.findViewById(R.id.level_expiry_text),
            root.findViewById(R.id.level_badge),
        )
        binding.benefitPager.adapter = adapter
        binding.tabBar.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                pageIndex = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity())[AccountMenuViewModel::class.java]
        // The menu rows, by MemberFragmentClickAction kind.
        for ((id, kind) in listOf(
            R.id.menu_chat to 7, R.id.tab_mine to 8, R.id.menu_shopping_money to 9,
            R.id.menu_recommend to 13, R.id.menu_tickets to 14, R.id.menu_contact to 15, R.id.menu_scan to 16,
            R.id.expiring_coin_text to 17, R.id.menu_bulletin to 18, R.id.menu_feedback to 19, R.id.tab_welfare to 20,
            R.id.menu_search to 21, R.id.welfare_see_more to 23, R.id.menu_orders to 26, R.id.menu_barcode to 27,
            R.id.more_redeem to 28, R.id.birthday_claim to 29,
        )) {
            val action = MemberFragmentClickAction(this, kind)
            view.findViewById<View>(id).setOnClickListener { action(it) }
        }
        // The rows of 我的 and 用戶福利, by MemberClickHandler type.
        for ((id, type) in listOf(
            R.id.birthday_history to 0, R.id.fday_see_more to 1, R.id.menu_pay_taipei to 2, R.id.profile_banner to 4,
            R.id.menu_logout to 5, R.id.guest_login to 6, R.id.menu_about to 7, R.id.coin_details to 8,
            R.id.menu_my_orders to 9, R.id.join_carrier to 10, R.id.welfare_link to 11,
        )) {
            val handler = MemberClickHandler(this, type)
            view.findViewById<View>(id).setOnClickListener { handler(it) }
        }
        // The settings rows the profile banner folds open (MemberViewModel's list: profile, password, ...).
        val settings = SubServiceAdapter()
        (binding.profileSettings as RecyclerView).apply { layoutManager = LinearLayoutManager(requireContext()); adapter = settings }
        ViewModelProvider(requireActivity())[MemberViewModel::class.java].apply { fetchMemberSettingList() }.memberSettingList.observe(viewLifecycleOwner) { settings.setList(it) }
        // Pulled down, each section reloads the member's data (with the tabs' refresh header).
        binding.refreshFirst.setRefreshHeader(RefreshHeaderView(requireContext()))
        binding.refreshFirst.setOnRefreshListener(MemberRefreshListener(this, 0))
        binding.refreshSecond.setRefreshHeader(RefreshHeaderView(requireContext()))
        binding.refreshSecond.setOnRefreshListener(MemberRefreshListener(this, 1))
        // The member data it shows, by the kind that shows it.
        viewModel.submitStateView.observe(viewLifecycleOwner) { if (it != null) MemberClickHandler(this, 3)(it) }
        viewModel.userInfoView.observe(viewLifecycleOwner) { MemberClickHandler(this, 12)(it) }
        viewModel.loadingStateView.observe(viewLifecycleOwner) { if (it != null) MemberClickHandler(this, 13)(it) }
        viewModel.pointsStateView.observe(viewLifecycleOwner) { if (it != null) MemberClickHandler(this, 14)(it) }
        viewModel.cardStateView.observe(viewLifecycleOwner) { if (it != null) MemberFragmentClickAction(this, 0)(it) }
        viewModel.claimStatusView.observe(viewLifecycleOwner) { MemberFragmentClickAction(this, 1)(it) }
        viewModel.dialogStateView.observe(viewLifecycleOwner) { if (it != null) MemberFragmentClickAction(this, 2)(it) }
        viewModel.historyFilterView.observe(viewLifecycleOwner) { MemberFragmentClickAction(this, 4)(it) }
        viewModel.toastMessageView.observe(viewLifecycleOwner) { MemberFragmentClickAction(this, 5)(it) }
        viewModel.refreshStateView.observe(viewLifecycleOwner) { MemberFragmentClickAction(this, 11)(it) }
        viewModel.eventSignalView.observe(viewLifecycleOwner) { if (it != null) MemberFragmentClickAction(this, 22)(it) }
    }

    /** The member's own logout: the account is signed out and the main screen shows its default tab. */
    fun onLogout() {
        LoginManager.logout(true)
        (activity as? MainActivity)?.onLoggedOut(false)
    }
}
