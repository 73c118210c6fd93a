/*
 * Shows a pull-to-refresh list of stores from StoreViewModel in a RecyclerView, with notification
 * and service actions in the toolbar menu. onCreateView inflates the binding. onViewCreated gets
 * the view models, registers observers, starts the first load on an IO coroutine and wires the
 * refresh listener. A new store list and a store error both stop the refresh animation. The badge
 * count flows from ContentViewModel.badgeUpdate into the TextView found inside the notification
 * action view, and onCreateOptionsMenu asks for a fresh count once that view exists.
 */
package com.pelvotec.ui.mobilestore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvotec.ui.MainActivity
import com.pelvotec.R
import app.filter2.ClickBinder
import databinding.FragmentMobileStoreBinding
import app.home.ContentViewModel
import app.home.RefreshHeaderView
import app.member.AccountMenuViewModel
import app.promo.MobileStoreAdapter
import app.promo.StoreViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MobileStoreFragment : Fragment() {
    private var storeViewModel: StoreViewModel? = null
    private var activityViewModel: ContentViewModel? = null
    private var sharedViewModel: AccountMenuViewModel? = null
    private var notifyBadge: TextView? = null
    /**
     * The adapter is built with the fragment and starts with an empty list, so the RecyclerView
     * can be attached before any data arrives. It lives longer than the view binding.
     */
    val adapter = MobileStoreAdapter().apply { items = ArrayList() }

    private var _binding: FragmentMobileStoreBinding? = null
    /**
     * This throws if read between onDestroyView and the next onCreateView, so only use it while
     * the view exists.
     */
    val binding get() = _binding!!

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The menu is cleared before inflating so that items left by other screens or by an
        // earlier call are not duplicated.
        menu.clear()
        inflater.inflate(R.menu.main_menu, menu)

        // 通知
        menu.findItem(R.id.notification)?.actionView?.let {
            // The click handler casts the host to MainActivity, so this fragment must be hosted by
            // MainActivity or the click throws a ClassCastException.
            ClickBinder.bind({ _ ->
                (requireActivity() as MainActivity).notificationListActivity()
            }, it)
        }

        menu.findItem(R.id.service)?.actionView?.let {
            ClickBinder.bind({ _ ->
                (requireActivity() as MainActivity).menuButtonPressed()
            }, it)
        }

        // 通知バッジビューを取得
        notifyBadge = menu.findItem(R.id.notification)?.actionView?.findViewById(R.id.notify_badge)

        // バッジ数を更新
        activityViewModel?.updateBadgeCount()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMobileStoreBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This makes the host call onCreateOptionsMenu. The badge refresh there uses a null-safe
        // call, so it does nothing if activityViewModel has not been assigned yet.
        setHasOptionsMenu(true)
        // The store view model is scoped to this fragment. The other two are scoped to the
        // activity and shared with its other screens.
        storeViewModel = ViewModelProvider(this).get(StoreViewModel::class.java)
        activityViewModel = ViewModelProvider(requireActivity()).get(ContentViewModel::class.java)
        sharedViewModel = ViewModelProvider(requireActivity()).get(AccountMenuViewModel::class.java)

        // 店舗データ取得エラー
        storeViewModel?.error?.observe(viewLifecycleOwner) {
            // On error only the refresh animation stops, and the adapter keeps its previous rows.
            binding.refreshLayout.finishRefresh()
        }

        storeViewModel?.list?.observe(viewLifecycleOwner) { list ->
            adapter.items = ArrayList(list)
            // The list is copied into a new ArrayList, so the adapter does not share the view
            // model's list, and then every row is redrawn.
            adapter.notifyDataSetChanged()
            binding.refreshLayout.finishRefresh()
        }

        // 通知ボタン更新
        activityViewModel?.badgeUpdate?.observe(viewLifecycleOwner) { count ->
            notifyBadge?.text = count.toString()
        }

         // The first load passes withLoading = true, while a pull-to-refresh passes false.
         storeViewModel?.let { storeVM ->
            CoroutineScope(Dispatchers.IO).launch {
                storeVM.loadListTask(withLoading = true)
            }
        }

        // Clears the QR code popup visibility flag each time this view is created.
        sharedViewModel?.removeQRCodePopVisibilityFlag()

        binding.recyclerview.layoutManager = LinearLayoutManager(context)
        binding.recyclerview.adapter = adapter

        binding.refreshLayout.setRefreshHeader(RefreshHeaderView(requireContext()))
        binding.refreshLayout.setOnRefreshListener {
            storeViewModel?.let { storeVM ->
                CoroutineScope(Dispatchers.IO).launch {
                    storeVM.loadListTask(withLoading = false)
                }
            }
        }

    }

}
