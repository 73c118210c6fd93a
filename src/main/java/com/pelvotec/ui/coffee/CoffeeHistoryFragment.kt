/*
 * Shows the coffee voucher use history one page at a time. The fragment holds the page counter and
 * the row list. onViewCreated creates a CouponHistoryViewModel, routes its readonlyLiveData
 * through FunctionObserver case 7 to ActionDispatcher2 case 17, attaches a paging scroll listener
 * and loads the first page. loadNextPage shows the loading view and launches fetchHistory for page
 * + 1. onDestroyView cancels the view model's scope before dropping the binding.
 */
package com.pelvotec.ui.coffee

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import com.pelvotec.ui.SubFragment

import app.circle.PagingScrollListener

import androidx.lifecycle.viewModelScope
import app.adapter.FunctionObserver
import app.coffee.CouponHistoryAdapter
import app.coffee.CouponHistoryViewModel
import app.coffee.fetchHistory
import app.tasks.ActionDispatcher2
import com.pelvotec.retrofit.model.member.GetPassOnOrderHistoryResponse
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import app.databinding.CoffeeHistoryBinding

import app.analytics.AppUiHelper

class CoffeeHistoryFragment : SubFragment() {

    /**
     * Created directly instead of through ViewModelProvider, so each new view gets a fresh
     * instance that is not kept across configuration changes.
     */
    private lateinit var viewModel: CouponHistoryViewModel

    var pageSize = 20
    var pageCount = 0
    /**
     * The last page loaded. It starts at 0, so the first request asks for page 1.
     */
    var page = 0
    var loading = false
    var hasMore = false

    var binding: CoffeeHistoryBinding? = null
    lateinit var mAdapter: CouponHistoryAdapter

    /**
     * Belongs to the fragment, not the view, and CouponHistoryAdapter is built from it.
     */
    val historyList = arrayListOf<GetPassOnOrderHistoryResponse.Result>()

    override fun actionTitle(): String = "咖啡寄杯-使用紀錄"

    override fun trackingCode() {
        AppUiHelper.trackScreenView("All_Life_Ticket_History", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        args: Bundle?,
    ): View {
        binding = CoffeeHistoryBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops any fetchHistory still running for this view. A cancelled scope starts
        // no new coroutines, which is why onViewCreated makes a new view model.
        viewModel.viewModelScope.cancel()
        binding = null
    }

    override fun onViewCreated(view: View, args: Bundle?) {
        super.onViewCreated(view, args)

        // Each page's response is added to the list by ActionDispatcher2 case 17, which also
        // hides the loading view and advances page.
        viewModel = CouponHistoryViewModel().also {
            it.readonlyLiveData.observe(viewLifecycleOwner, FunctionObserver(7, ActionDispatcher2(target = this, arity = 17)))
        }
        mAdapter = CouponHistoryAdapter(historyList)
        binding!!.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
            // PagingScrollListener case 1 asks for the next page near the end of the list.
            addOnScrollListener(PagingScrollListener(this@CoffeeHistoryFragment, 1))
        }

        loadNextPage()
    }

    /**
     * Does not change page itself. Two calls before a response arrives both request the same page,
     * for example page 1 twice while page is 0.
     */
    fun loadNextPage() {
        (binding!!.emptyState.target as View).isVisible = true
        val next = page + 1
        val vm = viewModel
        vm.viewModelScope.launch { fetchHistory(next, vm) }
    }

    companion object {
        @JvmStatic
        fun newInstance() = CoffeeHistoryFragment()
    }
}
