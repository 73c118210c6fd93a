/*
 * Hosts the life tab: two staggered-grid lists, a campaign banner, a floating promo card, a login
 * panel and a pull-to-refresh layout. onCreateView resolves every required view into binding, or
 * throws naming the first missing ID. onViewCreated takes three activity-scoped view models,
 * builds one adapter per list, and routes each LiveData to a handler or list updater bound to the
 * view lifecycle. It then requests the first refresh, starts the coupon and guest-page coroutines,
 * and turns on the options menu, whose notification and service items get click handlers. binding
 * lives from onCreateView to onDestroyView, and every binding!! assumes that window.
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
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cards.CardHolder
import app.analytics.bindPromoCard
import app.analytics.filterCategories
import app.filter2.ClickBinder
import com.bumptech.glide.FragmentLifeBinding
import com.pelvotec.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.home.ContentViewModel
import app.home.RefreshHeaderView
import app.life.AdClickHandler
import app.life.CategoryHeaderUi
import app.life.LifeAdapter
import app.life.LifeFragmentHandler
import app.life.LifeListConsumer
import app.life.LifeLoadMoreScrollListener
import app.life.LifeTabViewModel
import app.life.ListItemUpdater
import app.life.TelecomFetchCoroutine
import listeners.DownloadListener
import app.member.AccountMenuViewModel
import products.ProductStore
import app.dispatch2.MultiCallback
import app.tasks.ClickHandler3
import app.member.GuestPageCoroutine
import app.tasks.LiveDataObserver
import views.ViewFinder

class LifeFragment : Fragment() {
    /**
     * All three view models are assigned in onViewCreated and stay null before it, so calls made
     * through them earlier do nothing.
     */
    var contentViewModel: ContentViewModel? = null
    var lifeViewModel: LifeTabViewModel? = null

    var accountMenuViewModel: AccountMenuViewModel? = null

    /**
     * Taken from the notification item's action view each time the menu is built; null until then,
     * or if that view has no badge.
     */
    var notifyBadge: TextView? = null

    var binding: FragmentLifeBinding? = null

    /**
     * Binds the categories returned by filterCategories("HS1-") into the float_ad view, but only
     * once items holds a CategoryHeaderUi and the fragment has both a view and a context. While
     * the campaign banner is visible, a PROMO_FLOAT category only has its first product ID added
     * to ProductStore's saved list and is not bound, because return@forEach skips just that
     * category. A PROMO_COVER category records its ID only while error holds a value, and is still
     * bound. Every other category goes straight to bindPromoCard.
     */
    fun bindFloatAd() {
        val any = lifeViewModel?.items?.value?.find { item ->
            item is CategoryHeaderUi
        }
        if (any != null) {
            view?.findViewById<ConstraintLayout>(R.id.float_ad)?.also { floatAd ->
                context?.let { context ->
                    filterCategories("HS1-").forEach { category ->
                        if (category.category_metadata?.category_layout_type == "PROMO_FLOAT" && binding!!.campaignLayout.visibility == View.VISIBLE) {
                            val pushId = category.category_products?.firstOrNull()?.prod_id ?: ""

                            // The list is loaded, extended with the first product's ID and saved
                            // back; a category with no products contributes the fallback ID.
                            ProductStore.loadIds().apply {
                                add(pushId)
                                ProductStore.saveIds(this)
                            }
                            return@forEach
                        } else if (category.category_metadata?.category_layout_type == "PROMO_COVER") {
                            if (lifeViewModel?.error?.value != null) {
                                val pushId = category.category_products?.firstOrNull()?.prod_id ?: ""
                                ProductStore.loadIds().apply {
                                    add(pushId)
                                    ProductStore.saveIds(this)
                                }
                            }
                        }
                        bindPromoCard(context, category, floatAd, null, null)
                    }
                }
            }
        }
    }

    /**
     * The life tab in telecom mode (LifeListConsumer, when SessionState.pageCount is 2): the
     * member's telecom activity is fetched (once per session, TelecomFetchCoroutine) and reaches
     * the list through the view model's state.
     */
    fun handleTelecomMode() {
        // Returns without effect before onViewCreated sets the view model; the coroutine runs in
        // the fragment's lifecycleScope, so it is cancelled when the fragment is destroyed, not
        // merely when its view is.
        val viewModel = lifeViewModel ?: return
        lifecycleScope.launch { TelecomFetchCoroutine(viewModel).run(this) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_life, container, false)

        // missingId is moved forward before each lookup, and any failed lookup leaves run lookup@
        // early with it still naming that ID, which the throw after the block reports; for
        // example, if campaign_layout is absent, the message names campaign_layout.
        var missingId = R.id.campaign_close
        run lookup@{
            val campaignClose = ViewFinder.findChildViewById<ImageView>(R.id.campaign_close, view) ?: return@lookup
            missingId = R.id.campaign_icon
            val campaignIcon = ViewFinder.findChildViewById<ImageView>(R.id.campaign_icon, view) ?: return@lookup
            missingId = R.id.campaign_layout
            val campaignLayout = ViewFinder.findChildViewById<ConstraintLayout>(R.id.campaign_layout, view) ?: return@lookup
            // The root cast comes before the float_ad lookup, so a root of another type fails here
            // with a ClassCastException, not with the missing-view message.
            val root = view as ConstraintLayout
            missingId = R.id.float_ad
            val floatAd = ViewFinder.findChildViewById<View>(R.id.float_ad, view) ?: return@lookup
            // float_ad is wrapped by DownloadListener.bind, while the progress view is stored as a
            // bare ConstraintLayout.
            val floatAdBinding = DownloadListener.bind(floatAd)
            missingId = R.id.life_progress_dialog
            val progressDialog = ViewFinder.findChildViewById<View>(R.id.life_progress_dialog, view) ?: return@lookup
            val progressBinding = progressDialog as ConstraintLayout
            missingId = R.id.login_layout
            val loginLayout = ViewFinder.findChildViewById<View>(R.id.login_layout, view) ?: return@lookup

            // a view missing inside login_layout is reported with login_layout's resources
            var missingLoginId = R.id.bg_f_coin
            val loginBinding = run loginViews@{
                // bg_f_coin is only checked for presence; it is not passed to CardHolder.
                ViewFinder.findChildViewById<ImageView>(R.id.bg_f_coin, loginLayout) ?: return@loginViews null
                missingLoginId = R.id.card1
                val card1 = ViewFinder.findChildViewById<CardView>(R.id.card1, loginLayout) ?: return@loginViews null
                missingLoginId = R.id.card2
                val card2 = ViewFinder.findChildViewById<CardView>(R.id.card2, loginLayout) ?: return@loginViews null
                missingLoginId = R.id.content
                val content = ViewFinder.findChildViewById<TextView>(R.id.content, loginLayout) ?: return@loginViews null
                missingLoginId = R.id.content1
                val content1 = ViewFinder.findChildViewById<TextView>(R.id.content1, loginLayout) ?: return@loginViews null
                missingLoginId = R.id.content2
                val content2 = ViewFinder.findChildViewById<TextView>(R.id.content2, loginLayout) ?: return@loginViews null
                missingLoginId = R.id.img1
                val img1 = ViewFinder.findChildViewById<ImageView>(R.id.img1, loginLayout) ?: return@loginViews null
                missingLoginId = R.id.img2
                val img2 = ViewFinder.findChildViewById<ImageView>(R.id.img2, loginLayout) ?: return@loginViews null
                missingLoginId = R.id.login
                val login = ViewFinder.findChildViewById<TextView>(R.id.login, loginLayout) ?: return@loginViews null
                missingLoginId = R.id.text_service
                val textService = ViewFinder.findChildViewById<TextView>(R.id.text_service, loginLayout) ?: return@loginViews null
                missingLoginId = R.id.text_store
                val textStore = ViewFinder.findChildViewById<TextView>(R.id.text_store, loginLayout) ?: return@loginViews null
                missingLoginId = R.id.title
                val title = ViewFinder.findChildViewById<TextView>(R.id.title, loginLayout) ?: return@loginViews null
                missingLoginId = R.id.title1
                val title1 = ViewFinder.findChildViewById<TextView>(R.id.title1, loginLayout) ?: return@loginViews null
                missingLoginId = R.id.title2
                val title2 = ViewFinder.findChildViewById<TextView>(R.id.title2, loginLayout) ?: return@loginViews null
                missingLoginId = R.id.version
                val version = ViewFinder.findChildViewById<TextView>(R.id.version, loginLayout) ?: return@loginViews null
                CardHolder(
                    loginLayout as ConstraintLayout,
                    card1,
                    card2,
                    content,
                    content1,
                    content2,
                    img1,
                    img2,
                    login,
                    textService,
                    textStore,
                    title,
                    title1,
                    title2,
                    version,
                )
            } ?: throw NullPointerException(
                "Missing required view with ID: " + loginLayout.resources.getResourceName(missingLoginId)
            )

            // The outer chain resumes only once the login panel is bound, since a missing login
            // view has already thrown above.
            missingId = R.id.mask
            val mask = ViewFinder.findChildViewById<View>(R.id.mask, view) ?: return@lookup
            missingId = R.id.recycler_view_base
            val recyclerViewBase = ViewFinder.findChildViewById<RecyclerView>(R.id.recycler_view_base, view) ?: return@lookup
            missingId = R.id.recyclerview
            val recyclerView = ViewFinder.findChildViewById<RecyclerView>(R.id.recyclerview, view) ?: return@lookup
            missingId = R.id.refresh_layout
            val refreshLayout = ViewFinder.findChildViewById<SmartRefreshLayout>(R.id.refresh_layout, view) ?: return@lookup

            // Set only when every lookup above has succeeded; otherwise the method throws and
            // binding keeps its old value.
            binding = FragmentLifeBinding(
                root,
                campaignClose,
                campaignIcon,
                campaignLayout,
                floatAdBinding,
                progressBinding,
                loginBinding,
                mask,
                recyclerViewBase,
                recyclerView,
                refreshLayout,
            )
            return root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so binding is dropped here; code that dereferences
        // binding with !! must run only while the view exists.
        binding = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Cleared before inflating, so the menu ends up holding only main_menu's items.
        menu.clear()
        inflater.inflate(R.menu.main_menu, menu)

        // Handlers are attached to each item's action view, so an item without an action view gets
        // no handler.
        menu.findItem(R.id.notification)?.actionView?.let { ClickBinder.setOnClick(LifeFragmentHandler(this, 0), it) }
        menu.findItem(R.id.service)?.actionView?.let { ClickBinder.setOnClick(LifeFragmentHandler(this, 4), it) }

        notifyBadge =
            menu.findItem(R.id.notification)?.actionView?.findViewById(R.id.notify_badge)

        // Called after notifyBadge is assigned, and skipped while contentViewModel is still null.
        contentViewModel?.updateUnreadCount()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Providers are keyed on the activity, so these view models are shared with other
        // fragments of the same activity and outlive this fragment's view.
        lifeViewModel = ViewModelProvider(requireActivity()).get(LifeTabViewModel::class.java)
        accountMenuViewModel =
            ViewModelProvider(requireActivity()).get(AccountMenuViewModel::class.java)
        contentViewModel = ViewModelProvider(requireActivity()).get(ContentViewModel::class.java)

        // ViewModelProvider.get does not return null, so this block always runs.
        lifeViewModel?.apply {
            val contentAdapter = LifeAdapter()
            binding!!.recyclerView.apply {
                // The main list uses two staggered columns and loads more content through
                // LifeLoadMoreScrollListener; the base list below uses one column and has no
                // load-more listener.
                layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                adapter = contentAdapter
                addOnScrollListener(
                    LifeLoadMoreScrollListener(
                        contentAdapter,
                        this,
                        this@LifeFragment
                    )
                )
            }

            val contentAdapter1 = LifeAdapter()
            binding!!.recyclerViewBase.apply {
                layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
                adapter = contentAdapter1
            }

            binding!!.refreshLayout.apply {
                setRefreshHeader(RefreshHeaderView(context))
                setOnRefreshListener(MultiCallback(19, this@LifeFragment, this))
            }
            binding!!.loginLayout.apply {
                version.text = getContext()?.getString(
                    R.string.version, "7.17.0"
                )
                // Login goes to LifeFragmentHandler, while the store and service texts go to
                // AdClickHandler with the CardHolder as receiver.
                ClickBinder.setOnClick(LifeFragmentHandler(this@LifeFragment, 8), login)
                ClickBinder.setOnClick(AdClickHandler(this, 1), textStore)
                ClickBinder.setOnClick(AdClickHandler(this, 0), textService)
            }

            // Observers use viewLifecycleOwner, so they detach at onDestroyView together with
            // binding, and a recreated view registers fresh ones. content feeds only the
            // two-column adapter, while items, result and state feed the one-column adapter, and
            // header's handler gets both. The casts adapt the consumers to the (Any?) -> Any? type
            // passed to LiveDataObserver.
            content.observe(viewLifecycleOwner, LiveDataObserver(10, LifeListConsumer.KeyX(this@LifeFragment, contentAdapter) as (Any?) -> Any?))

            items.observe(viewLifecycleOwner, LiveDataObserver(10, LifeListConsumer.KeyXY(contentAdapter1, this@LifeFragment) as (Any?) -> Any?))

            result.observe(viewLifecycleOwner, LiveDataObserver(10, ListItemUpdater(contentAdapter1, 0)))

            loadingLiveData.observe(viewLifecycleOwner, LiveDataObserver(10, LifeFragmentHandler(this@LifeFragment, 1)))

            error.observe(viewLifecycleOwner, LiveDataObserver(10, LifeFragmentHandler(this@LifeFragment, 2)))

            rendering.observe(viewLifecycleOwner, LiveDataObserver(10, LifeFragmentHandler(this@LifeFragment, 3)))

            header.observe(viewLifecycleOwner, LiveDataObserver(10, ClickHandler3(contentAdapter, contentAdapter1, this@LifeFragment, 11)))

            state.observe(viewLifecycleOwner, LiveDataObserver(10, ListItemUpdater(contentAdapter1, 1)))
        }
        accountMenuViewModel?.couponResultView?.observe(viewLifecycleOwner, LiveDataObserver(10, LifeFragmentHandler(this@LifeFragment, 5)))

        accountMenuViewModel?.errorStateView?.observe(viewLifecycleOwner, LiveDataObserver(10, LifeFragmentHandler(this@LifeFragment, 6)))
        contentViewModel?.unReadCountLive?.observe(viewLifecycleOwner, LiveDataObserver(10, LifeFragmentHandler(this@LifeFragment, 7)))

        // The first load is requested only after every observer above is registered.
        lifeViewModel?.refresh()

        // 加载异步接口数据
        accountMenuViewModel?.let {
            // Runs on the IO dispatcher in a scope of its own, so it is not tied to this
            // fragment's lifecycle and keeps running after the view or fragment is gone.
            CoroutineScope(Dispatchers.IO).launch { it.checkBirthdayCoupon() }
        }

        // The guest-page coroutine, by contrast, runs in lifecycleScope and stops when the
        // fragment is destroyed.
        accountMenuViewModel?.let { lifecycleScope.launch { GuestPageCoroutine(it).run() } }

        // Enabled last, so onCreateOptionsMenu runs only after the view models above are assigned.
        setHasOptionsMenu(true)
    }
}
