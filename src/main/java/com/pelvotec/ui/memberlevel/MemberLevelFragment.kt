/*
 * Shows the signed-in member's level screen: name and number, level icon, expiry, coin figures and
 * progress, a five-page pager of level descriptions with tabs, and three sections that expand or
 * collapse. At creation, initView fills the fixed text and wires the pager and tabs. Next,
 * initViewModel subscribes to the activity-scoped MemberViewModel and starts the fetch. Then
 * initClickListener wires the section toggles. Each status update goes through renderMemberLevel,
 * which fills the level fields and moves the pager to the page for the member's level.
 */
package com.pelvotec.ui.memberlevel

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.airbnb.lottie.LottieAnimationView
import com.pelvotec.AppProperty
import com.pelvotec.R
import com.pelvotec.extension.setOnSingleClickListener
import com.pelvotec.toPhoneNumber
import com.pelvotec.ui.SubFragment
import com.pelvotec.ui.member.MemberLevelModel
import com.pelvotec.ui.member.MemberStatus
import com.pelvotec.ui.member.MemberViewModel
import com.pelvotec.util.TrackManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class MemberLevelFragment : SubFragment() {

    companion object {
        fun newInstance() = MemberLevelFragment()
    }

    /**
     * Assigned in initViewModel; reading it earlier throws, so initViewModel must run before any
     * use.
     */
    private lateinit var viewModel: MemberViewModel

    /**
     * Created with the fragment rather than the view, so the same adapter instance is reattached
     * whenever the view is inflated again.
     */
    private val adapter = MemberLevelAdapter()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_member_level, container, false)
    }

    /**
     * The order matters: initView attaches the adapter and mediator before initViewModel can
     * deliver a status, so renderMemberLevel's setCurrentItem has pages and tabs to select.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initView()
        initViewModel()
        initClickListener()
    }

    /**
     * Reports the screen name to TrackManager under a fixed key.
     */
    override fun trackingCode() {
        TrackManager.screen("All_Member_Level")
    }

    private fun initView() {
        requireView().findViewById<TextView>(R.id.name).text = AppProperty.userName
        requireView().findViewById<TextView>(R.id.msisdn).text =
            AppProperty.msisdn.toPhoneNumber()

        // The info sections are fixed HTML: a bold black heading followed by grey body text,
        // parsed into styled text by Html.fromHtml.
        requireView().findViewById<TextView>(R.id.content_f_coin_top).text =
            Html.fromHtml(
                "<b><font color=\"#000000\">• 遠傳幣屬性：</font></b><font color=\"#575757\">計等與不計等。計等遠傳幣可由心生活會員基本回饋中獲得，遠傳幣交易明細會以「首登禮/升等禮/基本回饋/基本回饋(含生日禮)」註記。由其他行銷活動獲得的遠傳幣則為不計等遠傳幣，交易明細會以「活動回饋」註記。</font>"
            )
        requireView().findViewById<TextView>(R.id.content_f_coin_mid).text =
            Html.fromHtml(
                "<b><font color=\"#000000\">• 遠傳幣效期：</font></b><font color=\"#575757\">遠傳幣效期可分為1天、3天、7天、15天、30天、1年、3年共7類。你可從遠傳幣交易明細中的「到期日」確認該幣的到期時間。</font>"
            )
        requireView().findViewById<TextView>(R.id.content_f_coin_bottom).text =
            Html.fromHtml(
                "<b><font color=\"#000000\">• 遠傳幣兌換：</font></b><font color=\"#575757\">遠傳幣價值不分屬性或效期均為1遠傳幣=1元，您可用於有提供遠傳幣折抵的商品或行銷活動上，直接折抵您有效的遠傳幣，折抵的遠傳幣紀錄可從遠傳幣交易明細中確認。</font>"
            )
        requireView().findViewById<TextView>(R.id.explanation_member_level).text =
            Html.fromHtml(
                "<b><font color=\"#000000\">會員等級：</font></b><font color=\"#575757\">遠傳心生活會員共分為5個等級，各等級名稱與圖示如下：</font>"
            )
        requireView().findViewById<TextView>(R.id.explanation_member_level_standard).text =
            Html.fromHtml(
                "<b><font color=\"#000000\">評等機制：</font></b><font color=\"#575757\">會員每月評等，15日給予新等級。</font>"
            )
        requireView().findViewById<TextView>(R.id.explanation_member_level_upgrade).text =
            Html.fromHtml(
                "<b><font color=\"#000000\">會員升等：</font></b><font color=\"#575757\">該月評等結果優於上月等級時，則於當月15日進行升等，等級效期以新等級重新計算：若新等級等同上月等級或低於上月等級，則維持原有等級與原效期。</font>"
            )

        requireView().findViewById<ViewPager2>(R.id.view_pager).adapter = adapter

        // Resize the pager to the measured height of the transformed page
        requireView().findViewById<ViewPager2>(R.id.view_pager).setPageTransformer { page, _ ->
            page.post {
                // The pager calls the transformer for pages as they move, and post defers the
                // measure until the page has a laid-out width. An EXACTLY width with an
                // UNSPECIFIED height makes the page report its full content height.
                val widthSpec =
                    View.MeasureSpec.makeMeasureSpec(page.width, View.MeasureSpec.EXACTLY)
                val heightSpec =
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                page.measure(widthSpec, heightSpec)
                // For example, a page 1080px wide whose content measures 640px tall sets the pager
                // height to 640, so pages of different heights each get a fitted pager.
                requireView().findViewById<ViewPager2>(R.id.view_pager).layoutParams = requireView().findViewById<ViewPager2>(R.id.view_pager).layoutParams.apply {
                    height = page.measuredHeight
                }
                requireView().findViewById<ViewPager2>(R.id.view_pager).invalidate()
            }
        }

        // Maps pager positions 0 to 4 onto the five level tab labels in order; any other position
        // gets an empty label.
        TabLayoutMediator(
            requireView().findViewById<TabLayout>(R.id.tab_layout),
            requireView().findViewById<ViewPager2>(R.id.view_pager)
        ) { tab, position ->
            tab.text = when (position) {
                0 -> "一星會員"
                1 -> "二星會員"
                2 -> "三星會員"
                3 -> "四星會員"
                4 -> "VIP會員"
                else -> ""
            }
        }.attach()

        // Logs the selected tab's label. A null tab gives the text "null". The mediator also
        // selects tabs when the page changes in code, so the jump in renderMemberLevel is logged
        // here too.
        requireView().findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                TrackManager.event(
                    "member",
                    "CLICK",
                    "tab",
                    tab?.text.toString()
                )
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

    }

    private fun initViewModel() {
        // Scoped to the activity, so other fragments in the same activity share this instance and
        // its memberStatus.
        viewModel = ViewModelProvider(requireActivity()).get(MemberViewModel::class.java)
        // Bound to the view lifecycle, so updates stop once the view is destroyed. Any status
        // other than Login renders a default MemberLevelModel, which clears the screen to that
        // model's defaults.
        viewModel.memberStatus.observe(viewLifecycleOwner, Observer {
            when (it) {
                is MemberStatus.Login -> renderMemberLevel(it.model)
                else -> renderMemberLevel(MemberLevelModel())
            }
        })
        // The page loads the member's level itself: nothing else asks the shared view model for it.
        viewModel.fetchMemberPage()
    }

    /**
     * Writes one model into the screen. memberLevel runs from 0 to 5: 0 clears the icon and leaves
     * the pager where it is, 1 to 5 pick an icon and a pager page.
     */
    private fun renderMemberLevel(model: MemberLevelModel) {
        requireView().findViewById<TextView>(R.id.member_due_date).text = model.expiredDate
        requireView().findViewById<TextView>(R.id.member_upgrade_title).text =
            model.nextLevelString
        requireView().findViewById<TextView>(R.id.member_f_coin).text =
            model.bigTorroLio
        requireView().findViewById<TextView>(R.id.member_upgrade_f_coin).text =
            model.nextLevelTorroLio
        // Level 5 hides the coin amount needed for the next level and its small icon, since no
        // level follows VIP.
        requireView().findViewById<TextView>(R.id.member_upgrade_f_coin).visibility =
            if (model.memberLevel == 5) View.GONE else View.VISIBLE
        requireView().findViewById<ImageView>(R.id.icon_f_coin_small).visibility =
            if (model.memberLevel == 5) View.GONE else View.VISIBLE
        requireView().findViewById<TextView>(R.id.upgrade_f_coin_duration).text =
            model.rangeDate

        // A level outside 0 to 5 matches no branch and leaves the icon unchanged.
        when (model.memberLevel) {
            0 -> requireView().findViewById<ImageView>(R.id.member_level_icon).setImageResource(0)
            1 -> requireView().findViewById<ImageView>(R.id.member_level_icon)
                .setImageResource(R.mipmap.ic_one_star_member)
            2 -> requireView().findViewById<ImageView>(R.id.member_level_icon)
                .setImageResource(R.mipmap.ic_two_star_member)
            3 -> requireView().findViewById<ImageView>(R.id.member_level_icon)
                .setImageResource(R.mipmap.ic_three_star_member)
            4 -> requireView().findViewById<ImageView>(R.id.member_level_icon)
                .setImageResource(R.mipmap.ic_four_star_member)
            5 -> requireView().findViewById<ImageView>(R.id.member_level_icon)
                .setImageResource(R.mipmap.ic_vip_member)
        }

        // Sets the animation's progress directly from expPercentage, so the value is used as
        // Lottie's progress fraction.
        requireView().findViewById<LottieAnimationView>(R.id.member_exp).progress =
            model.expPercentage

        // Posted so the page change waits until the pager has laid out. Level 3 selects index 2,
        // the third tab, with a smooth scroll.
        requireView().findViewById<ViewPager2>(R.id.view_pager).post {
            if (model.memberLevel != 0) {
                requireView().findViewById<ViewPager2>(R.id.view_pager)
                    .setCurrentItem(model.memberLevel - 1, true)
            }
        }
    }

    /**
     * Each of the three headers flips its content's visibility and its arrow icon, and logs an
     * expand event with the section title.
     */
    private fun initClickListener() {
        requireView().findViewById<ConstraintLayout>(R.id.layout_loyalty_plan)
            .setOnSingleClickListener {
                TrackManager.event(
                    "member",
                    "CLICK",
                    "expand",
                    "遠傳心生活會員回饋計畫"
                )
                requireView().findViewById<View>(R.id.content_loyalty_plan).isVisible =
                    !requireView().findViewById<View>(R.id.content_loyalty_plan).isVisible
                // Rotation goes from 180 to 0 and from any other value to 180. It flips on its
                // own, apart from visibility, so the arrow matches the content only if the layout
                // starts them in matching states.
                requireView().findViewById<ImageView>(R.id.icon_loyalty_plan).rotation =
                    if (requireView().findViewById<ImageView>(R.id.icon_loyalty_plan).rotation == 180f) 0f else 180f
            }

        requireView().findViewById<ConstraintLayout>(R.id.layout_f_coin_explanation)
            .setOnSingleClickListener {
                TrackManager.event(
                    "member",
                    "CLICK",
                    "expand",
                    "遠傳幣說明"
                )
                requireView().findViewById<View>(R.id.content_f_coin_explanation).isVisible =
                    !requireView().findViewById<View>(R.id.content_f_coin_explanation).isVisible
                requireView().findViewById<ImageView>(R.id.icon_f_coin_explanation).rotation =
                    if (requireView().findViewById<ImageView>(R.id.icon_f_coin_explanation).rotation == 180f) 0f else 180f
            }

        requireView().findViewById<ConstraintLayout>(R.id.layout_member_level_explanation)
            .setOnSingleClickListener {
                TrackManager.event(
                    "member",
                    "CLICK",
                    "expand",
                    "遠傳心生活會員機制與各等級條件說明"
                )
                requireView().findViewById<View>(R.id.content_member_level_explanation).isVisible =
                    !requireView().findViewById<View>(R.id.content_member_level_explanation).isVisible
                requireView().findViewById<ImageView>(R.id.icon_member_level_explanation).rotation =
                    if (requireView().findViewById<ImageView>(R.id.icon_member_level_explanation).rotation == 180f) 0f else 180f
            }
    }

    /**
     * Supplies the title string that SubFragment uses for this screen.
     */
    override fun actionTitle(): String {
        return "會員等級"
    }
}
