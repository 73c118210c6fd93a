package com.pelvotec.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.filter2.ClickBinder
import app.home.ContractViewModel
import app.home.MainClickHandler
import app.home.RefreshHeaderView
import app.home.ServiceListAdapter
import com.pelvotec.R
import com.pelvotec.util.LogUtil

/** The home (telecom) tab of the main screen. */
class MainFragment : Fragment() {

    /** Non-null only between onCreateView and onDestroyView. */
    var binding: MainFragmentBinding? = null

    /** The account list's rows (bill, services, contract, usage, products), set by MainClickHandler kind 4. */
    val serviceAdapter = ServiceListAdapter().apply { items = emptyList() }

    /** The main screen's ContractViewModel, which holds the tab's rows. */
    val viewModel: ContractViewModel? get() = contractViewModel

    /** The unread notifications' count on the bar. */
    val badge: TextView? get() = binding?.badge

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_main, container, false).also { binding = MainFragmentBinding.bind(it) }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The tab's account data (bill, contract, usage) loads into the main screen's ContractViewModel, with its
     * placeholder rows first; MainClickHandler shows its rows (kind 4), merges the circle's service rows
     * filtered by the member's plan into them (kind 3), follows the member light's link (kind 6) and shows
     * the unread count (kind 5); the bar's buttons open the notifications (kind 0) and customer service (kind 1).
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = serviceAdapter
        binding.content.setRefreshHeader(RefreshHeaderView(requireContext()))
        binding.content.setOnRefreshListener { contractViewModel?.load(false) }
        ClickBinder.bind({ MainClickHandler(this, 0).invoke(it) }, binding.notifyButton)
        ClickBinder.bind({ MainClickHandler(this, 1).invoke(it) }, binding.serviceButton)
        ViewModelProvider(requireActivity())[NotifyBadgeViewModel::class.java].unReadCount
            .observe(viewLifecycleOwner, MainClickHandler(this, 5)::invoke)
        contractViewModel?.let { model ->
            model.itemsLiveData.observe(viewLifecycleOwner, MainClickHandler(this, 4)::invoke)
            model.combinedData.observe(viewLifecycleOwner) { model.getFilteredItems()?.let(MainClickHandler(this, 3)::invoke) }
            model.memberInfoLiveData.observe(viewLifecycleOwner, MainClickHandler(this, 6)::invoke)
            model.load(true)
        }
    }

    /** Called each time the tab is selected. */
    fun trackingCode() {
        LogUtil.i("Screen: Telecom")
    }

    /** Called each time the tab is selected. */
    fun refresh() {}
}
