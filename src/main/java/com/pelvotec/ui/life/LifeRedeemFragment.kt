/*
 * Runs a coin-redemption screen with three tabs (VIP, REDEEM, PROMOTION), each backed by its own
 * two-column grid, and all three grids share one adapter. onCreateView looks up the child views
 * and builds the binding, and onDestroyView drops it. onViewCreated gets a HomeViewModel, observes
 * its LiveData, binds the tab and other click handlers, creates the adapter, starts a load and
 * picks the first tab by clicking it. updateTabs marks one tab as selected and loads its header
 * image. updateContent shows that tab's grid or leaves the empty-state views up. The options menu
 * shows a coin item and, when an access token exists, starts a second load.
 */
package com.pelvotec.ui.life

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AppUiHelper
import app.binding.TaggedDelegate
import app.click.ItemOffsetDecoration
import app.config.SessionState
import androidx.core.content.ContextCompat as ContextColors
import coroutines.CoroutineLauncher
import app.databinding.BlessingCardBinding
import app.filter2.ClickBinder
import app.circle.CirclePageAdapter
import app.life.TorroLioLoadContinuation
import app.life.HomeViewModel
import app.life.LifeRedeemClickHandler
import app.life.SectionType
import app.tasks.LiveDataObserver
import app.tasks.MultiStepCoroutine
import views.ViewFinder
import com.bumptech.glide.Glide
import com.pelvotec.R
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.ui.SubFragment

class LifeRedeemFragment : SubFragment() {
    var viewModel: HomeViewModel? = null
    /**
     * Set in onViewCreated from the member level; it decides whether the VIP tab is shown at all.
     */
    var isVip: Boolean = false
    var redeemData: CirclePageResponse.Data? = null
    var curationData: CirclePageResponse.Data? = null
    var vipData: CirclePageResponse.Data? = null
    var tabIndex: Int = 0
    /**
     * Null until onCreateOptionsMenu finds txt_f_coin inside the coin item's action view.
     */
    var coinTextView: TextView? = null
    /**
     * One instance is attached to all three grids, so each updateContent call replaces what every
     * grid would show; only one grid is visible at a time. It is lateinit, so any use before
     * onViewCreated throws UninitializedPropertyAccessException.
     */
    lateinit var redeemAdapter: CirclePageAdapter
    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! outside that window
     * throws NullPointerException.
     */
    var binding: BlessingCardBinding? = null
    /**
     * Column count for each grid built in setupRecyclerView.
     */
    val spanCount = 2

    /**
     * All three start empty; updateTabs passes the first to VIP, the second to REDEEM and the
     * third to PROMOTION.
     */
    var firstTabImageUrl: String = ""
    var secondTabImageUrl: String = ""
    var thirdTabImageUrl: String = ""

    override fun actionTitle(): String {
        return "星河幣兌換區"
    }

    /**
     * Returns a resolved color int, not a resource id, so it can go straight to
     * setBackgroundColor; requireContext throws if the fragment is detached.
     */
    fun getTabColor(isSelected: Boolean): Int {
        return if (isSelected) {
            ContextColors.getColor(
                requireContext(),
                com.pelvotec.R.color.colorSelectedBaseline
            )
        } else {
            ContextColors.getColor(
                requireContext(),
                com.pelvotec.R.color.colorUnSelectedBaseline
            )
        }
    }

    fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, spanCount)
        recyclerView.adapter = redeemAdapter
        // addItemDecoration appends to the list, so calling this twice on one RecyclerView would
        // stack two decorations.
        recyclerView.addItemDecoration(ItemOffsetDecoration(1))
    }

    fun loadImage(imageUrl: String) {
        // Replaces whatever iconView shows with the given URL, passing ic_default_img to s() in
        // the chain; an empty URL still goes through Glide.
        Glide.with(requireContext()).load(imageUrl)
            .c()
            .s(com.pelvotec.R.drawable.ic_default_img)
            .into((binding!!.iconView as ImageView))
    }

    fun updateTabs(selectedTab: SectionType) {
        // Every tab is first reset to enabled and the unselected color, so at most one tab ends up
        // marked. A tab is marked as selected by disabling its text view and coloring its
        // baseline.
        binding!!.loadingView.isEnabled = true
        binding!!.dividerBinding.setBackgroundColor(getTabColor(false))

        binding!!.titleText.isEnabled = true
        binding!!.dividerView.setBackgroundColor(getTabColor(false))

        binding!!.countText.isEnabled = true
        binding!!.totalText.setBackgroundColor(getTabColor(false))

        when (selectedTab) {
            SectionType.VIP -> {
                binding!!.loadingView.isEnabled = false
                binding!!.dividerBinding.setBackgroundColor(getTabColor(true))
                loadImage(firstTabImageUrl)
            }

            SectionType.REDEEM -> {
                binding!!.titleText.isEnabled = false
                binding!!.dividerView.setBackgroundColor(getTabColor(true))
                loadImage(secondTabImageUrl)
            }

            SectionType.PROMOTION -> {
                binding!!.countText.isEnabled = false
                binding!!.totalText.setBackgroundColor(getTabColor(true))
                loadImage(thirdTabImageUrl)
            }
            else -> {}
        }
    }

    fun updateContent(data: CirclePageResponse.Data?, selectedTab: SectionType) {
        (binding!!.actionButton as RecyclerView).visibility = View.GONE
        (binding!!.loadingBinding as RecyclerView).visibility = View.GONE
        (binding!!.containerView as RecyclerView).visibility = View.GONE
        (binding!!.separatorView as RecyclerView).visibility = View.GONE
        // Starting point is the empty state: every grid is hidden and the footer and overlay views
        // are shown, so any early return below leaves them visible.
        binding!!.footerView.visibility = View.VISIBLE
        binding!!.overlayView.visibility = View.VISIBLE
        // The badge depends only on the tab, not on whether data arrived.
        binding!!.badgeView.visibility = if (selectedTab == SectionType.REDEEM) View.VISIBLE else View.GONE

        // 立即檢查 resultFlow 狀態
        if (selectedTab == SectionType.REDEEM) {
            // A value of true shows containerView and returns before data is read; null or false
            // falls through to the normal path.
            val resultValue = viewModel?.resultFlow?.value
            if (resultValue == true) {
                binding!!.footerView.visibility = View.GONE
                binding!!.overlayView.visibility = View.GONE
                (binding!!.containerView as RecyclerView).visibility = View.VISIBLE
                return
            }
        }

        // Null data, or a null or empty category_products, keeps the empty state set above.
        if (data == null || data.category_products.isNullOrEmpty()) {
            return
        }
        binding!!.footerView.visibility = View.GONE
        binding!!.overlayView.visibility = View.GONE

        when (selectedTab) {
            SectionType.VIP -> {
                (binding!!.actionButton as RecyclerView).visibility = View.VISIBLE
                // The adapter receives the whole Data as a one-item list, and partnerPrefix is
                // copied from the selected tab's label text. The same pattern repeats for the
                // other two tabs with their own grid and label.
                redeemAdapter.apply { list = listOf(data); partnerPrefix = binding!!.loadingView.text.toString(); notifyDataSetChanged() }
            }

            SectionType.REDEEM -> {
                (binding!!.loadingBinding as RecyclerView).visibility = View.VISIBLE
                redeemAdapter.apply { list = listOf(data); partnerPrefix = binding!!.titleText.text.toString(); notifyDataSetChanged() }
            }

            SectionType.PROMOTION -> {
                (binding!!.separatorView as RecyclerView).visibility = View.VISIBLE
                redeemAdapter.apply { list = listOf(data); partnerPrefix = binding!!.countText.text.toString(); notifyDataSetChanged() }
            }

            else -> {}
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing first leaves only main_menu's items, whatever was added to the menu before.
        menu.clear()
        inflater.inflate(com.pelvotec.R.menu.main_menu, menu)

        menu.findItem(R.id.service)?.isVisible = false
        menu.findItem(R.id.subService)?.isVisible = false
        menu.findItem(R.id.notification)?.isVisible = false
        menu.findItem(R.id.search)?.isVisible = false
        menu.findItem(R.id.close)?.isVisible = false
        // Of the six items touched here, only the coin item stays visible.
        menu.findItem(R.id.menu_f_coin)?.isVisible = true
        menu.findItem(R.id.menu_f_coin)?.actionView?.let {
            // Each LifeRedeemClickHandler in this file is built with a different integer, from 0
            // to 11; this one is bound to the coin item's action view.
            ClickBinder.bindClick(
                LifeRedeemClickHandler(
                    this,
                    0
                ), it
            )
        }
        coinTextView = menu.findItem(R.id.menu_f_coin)?.actionView?.findViewById(R.id.txt_f_coin)
        viewModel?.let {
            // Nothing is launched if onViewCreated has not yet set viewModel or if the access
            // token is empty.
            if(SessionState.getAccessToken2().isNotEmpty()) {
                CoroutineLauncher.launch(it.viewModelScope, null, TorroLioLoadContinuation(it), 3)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false; the fragment machinery attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_life_redeem, container, false)
        // Looks up every required child; the first missing one is reported by its resource name.
        var id = R.id.category_recyclerview
        // run is inline, so return@lookup exits only this block and falls through to the throw,
        // while return root below returns from onCreateView. Before each lookup, id is set to that
        // view's id, so if curation_products is missing, the message names curation_products.
        run lookup@{
            val categoryRecyclerview = ViewFinder.findChildViewById(R.id.category_recyclerview, view) as RecyclerView?
                ?: return@lookup
            id = R.id.coin_redeem
            val coinRedeem = ViewFinder.findChildViewById(R.id.coin_redeem, view) as TextView?
                ?: return@lookup
            id = R.id.coin_redeem_baseline
            val coinRedeemBaseline = ViewFinder.findChildViewById(R.id.coin_redeem_baseline, view)
                ?: return@lookup
            id = R.id.curation_products
            val curationProducts = ViewFinder.findChildViewById(R.id.curation_products, view) as TextView?
                ?: return@lookup
            id = R.id.curation_recyclerView
            val curationRecyclerView = ViewFinder.findChildViewById(R.id.curation_recyclerView, view) as RecyclerView?
                ?: return@lookup
            id = R.id.double_increase
            val doubleIncrease = ViewFinder.findChildViewById(R.id.double_increase, view) as TextView?
                ?: return@lookup
            id = R.id.double_increase_baseline
            val doubleIncreaseBaseline = ViewFinder.findChildViewById(R.id.double_increase_baseline, view)
                ?: return@lookup
            id = R.id.filter
            val filter = ViewFinder.findChildViewById(R.id.filter, view) as TextView?
                ?: return@lookup
            id = R.id.header
            // The header is only checked for presence; the result is not kept.
            ViewFinder.findChildViewById(R.id.header, view) as ConstraintLayout?
                ?: return@lookup
            id = R.id.img_no_data
            val imgNoData = ViewFinder.findChildViewById(R.id.img_no_data, view) as ImageView?
                ?: return@lookup
            id = R.id.increase_recyclerView
            val increaseRecyclerView = ViewFinder.findChildViewById(R.id.increase_recyclerView, view) as RecyclerView?
                ?: return@lookup
            id = R.id.life_partner_progress_dialog
            val lifePartnerProgressDialog =
                ViewFinder.findChildViewById(R.id.life_partner_progress_dialog, view) as ConstraintLayout?
                    ?: return@lookup
            id = R.id.life_redeem_progress_dialog
            val lifeRedeemProgressDialog = ViewFinder.findChildViewById(R.id.life_redeem_progress_dialog, view)
                ?: return@lookup
            // The as ConstraintLayout cast is non-null, so a view of another type throws
            // ClassCastException here. The same holds for the nullable casts above: a wrong type
            // throws ClassCastException rather than reaching the missing-view message.
            val progressDialogBinding = TaggedDelegate(target = lifeRedeemProgressDialog as ConstraintLayout, kind = 10)
            id = R.id.material_group
            val materialGroup = ViewFinder.findChildViewById(R.id.material_group, view) as ConstraintLayout?
                ?: return@lookup
            id = R.id.partner_categories
            val partnerCategories = ViewFinder.findChildViewById(R.id.partner_categories, view) as TextView?
                ?: return@lookup
            id = R.id.see_more_banner
            val seeMoreBanner = ViewFinder.findChildViewById(R.id.see_more_banner, view) as ImageView?
                ?: return@lookup
            id = R.id.txt_no_data
            val txtNoData = ViewFinder.findChildViewById(R.id.txt_no_data, view) as TextView?
                ?: return@lookup
            id = R.id.vip_recyclerView
            val vipRecyclerView = ViewFinder.findChildViewById(R.id.vip_recyclerView, view) as RecyclerView?
                ?: return@lookup
            id = R.id.vip_redeem
            val vipRedeem = ViewFinder.findChildViewById(R.id.vip_redeem, view) as TextView?
                ?: return@lookup
            id = R.id.vip_redeem_baseline
            val vipRedeemBaseline = ViewFinder.findChildViewById(R.id.vip_redeem_baseline, view)
                ?: return@lookup
            val root = view as ConstraintLayout
            // The arguments are positional, so their order must match BlessingCardBinding's
            // constructor.
            binding = BlessingCardBinding(
                root,
                categoryRecyclerview, coinRedeem, coinRedeemBaseline, curationProducts, curationRecyclerView,
                doubleIncrease, doubleIncreaseBaseline, filter, imgNoData, increaseRecyclerView,
                lifePartnerProgressDialog, progressDialogBinding, materialGroup, partnerCategories, seeMoreBanner,
                txtNoData, vipRecyclerView, vipRedeem, vipRedeemBaseline
            )
            return root
        }
        // id still holds the last view attempted, which is the one that came back null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy; observers bound to viewLifecycleOwner stop at the same
        // point.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProvider(this) scopes the HomeViewModel to this fragment, so it survives view
        // recreation but is not shared with the host activity.
        viewModel = ViewModelProvider(this)[HomeViewModel::class.java]
        // All five observers use viewLifecycleOwner, so they are removed when the view is
        // destroyed.
        viewModel?.refresh?.observe(
            viewLifecycleOwner,
            LiveDataObserver(11, LifeRedeemClickHandler(this, 9))
        )
        viewModel?.error?.observe(
            viewLifecycleOwner,
            LiveDataObserver(11, LifeRedeemClickHandler(this, 10))
        )
        viewModel?.resultFlow?.observe(
            viewLifecycleOwner,
            LiveDataObserver(11, LifeRedeemClickHandler(this, 11))
        )
        viewModel?.navigationFlow?.observe(
            viewLifecycleOwner,
            LiveDataObserver(11, LifeRedeemClickHandler(this, 1))
        )
        viewModel?.state?.observe(
            viewLifecycleOwner,
            LiveDataObserver(11, LifeRedeemClickHandler(this, 2))
        )
        // These three views are the VIP, REDEEM and PROMOTION tabs, in the order updateTabs uses
        // them.
        ClickBinder.bindClick(LifeRedeemClickHandler(this, 3), binding!!.loadingView)
        ClickBinder.bindClick(LifeRedeemClickHandler(this, 4), binding!!.titleText)
        ClickBinder.bindClick(LifeRedeemClickHandler(this, 5), binding!!.countText)
        // The adapter must exist before setupRecyclerView reads it and before the performClick
        // calls below.
        redeemAdapter = CirclePageAdapter()
        redeemAdapter.partnerPrefix = ""
        setupRecyclerView((binding!!.actionButton as RecyclerView))
        setupRecyclerView((binding!!.loadingBinding as RecyclerView))
        setupRecyclerView((binding!!.separatorView as RecyclerView))

        ClickBinder.bindClick(LifeRedeemClickHandler(this, 6), binding!!.statusText)
        ClickBinder.bindClick(LifeRedeemClickHandler(this, 7), binding!!.subtitleText)
        ClickBinder.bindClick(LifeRedeemClickHandler(this, 8), binding!!.priceText)

        // Shown before the load is launched on viewModelScope, which outlives the view.
        binding!!.shadowView.visibility = View.VISIBLE
        viewModel?.let {
            CoroutineLauncher.launch(it.viewModelScope, null, MultiStepCoroutine(it, null, 9), 3)
        }
        // Only the exact strings VIP1 and VIP2 count as VIP.
        isVip = SessionState.getMemberLevel2() == "VIP1" || SessionState.getMemberLevel2() == "VIP2"
        if (isVip) {
            binding!!.loadingView.visibility = View.VISIBLE
            binding!!.dividerBinding.visibility = View.VISIBLE
            // A VIP user opens on REDEEM when the is_partner_deeplink argument is true, and on the
            // VIP tab otherwise. A missing argument compares as null and picks the VIP tab.
            if (arguments?.getBoolean("is_partner_deeplink") == true) {
                binding!!.titleText.performClick()
            } else {
                binding!!.loadingView.performClick()
            }
        } else {
            binding!!.loadingView.visibility = View.GONE
            binding!!.dividerBinding.visibility = View.GONE
            // Non-VIP users never see the VIP tab and always start on REDEEM. The selection goes
            // through performClick on the views bound above.
            binding!!.titleText.performClick()
        }
    }

    override fun trackingCode() {
        // The event name is the current screen name plus a fixed suffix, with no extra parameters.
        AppUiHelper.trackEvent(AppUiHelper.getScreenName() + "_星河幣兌換區_All", null)
    }
}
