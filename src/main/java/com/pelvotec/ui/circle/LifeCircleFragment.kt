/*
 * Shows a pull-to-refreshable list backed by a LifeCircleAdapter and drives it from three
 * activity-scoped view models. onActivityCreated gets the view models and registers observers that
 * push content, coin totals, nickname refreshes, scroll targets, loading state and unread counts
 * into the adapter or views. It then fetches the page only if the adapter is empty and wires the
 * RecyclerView in initView. The options menu supplies the notification badge view, which the
 * unread-count observer can only update after onCreateOptionsMenu has stored it.
 */
package com.pelvotec.ui.circle

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.pelvotec.AppProperty
import com.pelvotec.EServiceUrlMap
import com.pelvotec.Event
import com.pelvotec.R
import com.pelvotec.addFragment
import com.pelvotec.extension.setOnSingleClickListener
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.login.LoginActivity
import app.home.RefreshHeaderView
import com.pelvotec.ui.main.NotifyBadgeViewModel
import com.pelvotec.ui.member.MemberViewModel
import com.pelvotec.ui.notification.NotificationFragment
import com.pelvotec.ui.scan.LiveBarcodeScanningActivity
import com.pelvotec.ui.web.WebFragment
import com.pelvotec.util.TrackManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LifeCircleFragment : Fragment() {

    companion object {
        fun newInstance() = LifeCircleFragment()
    }

    /**
     * Stays null until onActivityCreated, so every use goes through a safe call.
     */
    var lifeCircleViewModel: LifeCircleViewModel? = null

    var memberViewModel: MemberViewModel? = null

    private var notifyBadgeViewModel: NotifyBadgeViewModel? = null
    private var notifyBadge: TextView? = null

    /**
     * Belongs to the fragment instance rather than its view, so it keeps its items when the view
     * is recreated; the itemCount check below relies on this.
     */
    val adapter = LifeCircleAdapter()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_life_circle, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so other fragments of the same activity get the same instance
        // and its LiveData.
        lifeCircleViewModel = ViewModelProvider(requireActivity()).get(LifeCircleViewModel::class.java)
        memberViewModel = ViewModelProvider(requireActivity()).get(MemberViewModel::class.java)
        notifyBadgeViewModel =
                ViewModelProvider(requireActivity()).get(NotifyBadgeViewModel::class.java)

        memberViewModel?.memberTorroLio?.observe(viewLifecycleOwner, Observer {
            // A null total is shown as "-".
            adapter.setTorroLio(it.totalTorroLio?.toString() ?: "-")
        })

        lifeCircleViewModel?.contentData?.observe(viewLifecycleOwner, Observer { data: List<LifeCircleAdapterItem> ->
            adapter.clearData()
            adapter.addContent(data)
            // scroll to top
            requireView().findViewById<RecyclerView>(R.id.recyclerview).scrollToPosition(0)

            // Ends any running refresh animation after 800 ms; this covers both pull-to-refresh
            // and ordinary loads.
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(800)

            // A list with a single item does not log the screen view.
            if (data.size > 1) {
                TrackManager.screen("All_Life", lifeCircleViewModel?.rm)
            }

            // The deep-link caches are checked on every content emission; when both are set, the
            // see-more page wins over the product.
            if (!LifeCircleViewModel.deepLinkSeeMoreCache.isNullOrEmpty()) {
                LifeCircleViewModel.openSeeMorePage(context, LifeCircleViewModel.deepLinkSeeMoreCache)
            } else if (!LifeCircleViewModel.deepLinkProductCache.isNullOrEmpty()) {
                LifeCircleViewModel.openCurationProduct(context, LifeCircleViewModel.deepLinkProductCache)
            }
        })

        lifeCircleViewModel?.goActivity?.observe(viewLifecycleOwner, Observer { activityName: Event<String>? ->
            activityName?.getContentIfNotHandled()?.let { name ->
                val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerview)
                // Posting defers the scroll until the RecyclerView's queued work has run, so the
                // position is resolved against the adapter after the current update.
                recyclerView.post() {
                    val manager = recyclerView.layoutManager as LinearLayoutManager
                    val position = adapter.findItemPosition(name)
                    // Offset 0 aligns the found item with the top edge of the list.
                    manager.scrollToPositionWithOffset(position, 0)
                }
            }

        })

        lifeCircleViewModel?.refreshTorroLio?.observe(viewLifecycleOwner, Observer { refresh ->
            refresh?.getContentIfNotHandled()?.let {
                if (it) {
                    memberViewModel?.fetchMemberCoin()
                }
            }

        })

        lifeCircleViewModel?.refreshNickName?.observe(viewLifecycleOwner, Observer { refresh ->
            refresh?.getContentIfNotHandled()?.let {
                if (it) {
                    adapter.refreshNickName()
                }
            }

        })

        lifeCircleViewModel?.showLoadingView?.observe(viewLifecycleOwner, Observer {
            // The loading view is toggled only while a LifeCircleFragment is what findFragmentById
            // returns for R.id.container; the cast requires the host to be MainActivity.
            if ((parentFragmentManager.findFragmentById(R.id.container) as? LifeCircleFragment) != null) {
                if (it) {
                    (activity as MainActivity).showLoadingView()
                } else {
                    (activity as MainActivity).dismissLoadingView()
                }
            }
        })

        notifyBadgeViewModel?.unReadCount?.observe(viewLifecycleOwner, Observer {
            // For example, a count of 3 shows "3"; 0 or less hides the badge. Until
            // onCreateOptionsMenu sets notifyBadge, these updates do nothing.
            if (it > 0) {
                notifyBadge?.visibility = View.VISIBLE
                notifyBadge?.text = "${it}"
            } else {
                notifyBadge?.visibility = View.GONE
            }
        })

        // A retained adapter with items skips the network fetch; a first load or an empty result
        // triggers it.
        if (adapter.itemCount == 0) {
            lifeCircleViewModel?.fetchCirclePage()
        }

        initView()
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Clearing first drops items added by anything else before this fragment's menu is
        // inflated.
        menu.clear()
        inflater.inflate(R.menu.main_menu, menu)

        val notification = menu.findItem(R.id.notification)
        notification?.also { menuItem ->
            val actionView = menuItem.actionView
            actionView.setOnSingleClickListener {
                TrackManager.event("life", "CLICK", "button", "通知")
                // An empty access token sends the user to login instead of notifications.
                if (AppProperty.accessToken.isNotEmpty()) {
                    requireActivity().addFragment(NotificationFragment.newInstance())
                } else {
                    LoginActivity.launch(context as FragmentActivity)
                }
            }
        }

        // The badge view is stored before the unread fetch, so the observer's result has a view to
        // update.
        notifyBadge = menu.findItem(R.id.notification)?.actionView?.findViewById(R.id.notify_badge)
        notifyBadgeViewModel?.fetchUnReadNotification()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.scan -> {
                TrackManager.event("life", "CLICK", "button", "掃描")
                // Started from the activity with request code 100, so the scan result is delivered
                // to the activity's onActivityResult.
                activity?.startActivityForResult(Intent(activity, LiveBarcodeScanningActivity::class.java), 100)
            }
            R.id.service -> {
                TrackManager.event("life", "CLICK", "button", "Chatbot", EServiceUrlMap.SERVICE_CHAT.webUrl)
                activity?.addFragment(WebFragment.newInstance(EServiceUrlMap.SERVICE_CHAT.webUrl))
            }
        }

        // Returns the superclass result even for handled items, so scan and service are not
        // reported as consumed here.
        return super.onOptionsItemSelected(item)
    }

    private fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager =
                LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                .setRefreshHeader(RefreshHeaderView(requireContext()))

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            // clear Glide's disk cache off the main thread, then reload the page
            lifecycleScope.launch {
                // Glide's clearDiskCache must not run on the main thread, so it runs on IO before
                // switching back.
                withContext(Dispatchers.IO) {
                    context?.let { Glide.get(it).clearDiskCache() }
                    withContext(Dispatchers.Main) {
                        // force = true makes the view model reload even though data is already
                        // present.
                        lifeCircleViewModel?.fetchCirclePage(force = true)
                        memberViewModel?.fetchMemberCoin()
                    }
                }
            }
        }
    }

    /**
     * Logs the same screen view as the content observer, but without its item-count check.
     */
    fun trackingCode() {
        TrackManager.screen("All_Life", lifeCircleViewModel?.rm)
    }
}
