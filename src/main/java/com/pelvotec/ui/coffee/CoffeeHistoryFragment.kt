package com.pelvotec.ui.coffee

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import com.pelvotec.ui.SubFragment

import app.circle.PagingScrollListener

import app.coffee.CouponHistoryAdapter
import app.coffee.CouponHistoryViewModel

import app.databinding.CoffeeHistoryBinding

import app.analytics.AppUiHelper

class CoffeeHistoryFragment : SubFragment() {

    private lateinit var viewModel: CouponHistoryViewModel

    /**
     * page is the last page loaded; 0 means none yet, so the first request asks for page 1.
     */
    var pageSize = 20
    var pageCount = 0
    var page = 0
    var loading = false
    var hasMore = false

    var binding: CoffeeHistoryBinding? = null
    lateinit var mAdapter: CouponHistoryAdapter

    val historyList = arrayListOf<Any>()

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
        binding = null
    }

    override fun onViewCreated(view: View, args: Bundle?) {
        super.onViewCreated(view, args)

        viewModel = CouponHistoryViewModel().also {
            it.historyLiveData.observe(viewLifecycleOwner) { result ->
                if (page == 1) historyList.clear()
                when (result) {
                    is ApiSuccess -> {
                        // A page number beyond pageCount is ignored, leaving page and hasMore
                        // unchanged.
                        if (result.data.pageCount < result.data.page) return@observe
                        historyList.addAll(result.data.result)
                        pageCount = result.data.pageCount
                        page = result.data.page
                        // Example: page 2 of pageCount 3 gives hasMore true; page 3 of 3 stops
                        // further loads.
                        hasMore = page < pageCount
                        mAdapter.refresh(historyList)
                    }
                    is ApiError -> {
                        // The progress view is hidden here only on errors; the success branch
                        // leaves it as is.
                        binding!!.progressDialog.root.isVisible = false
                        showErrorDialog(result.code, result.message)
                    }
                    is AppError -> {
                        binding!!.progressDialog.root.isVisible = false
                        showErrorDialog(result.exception)
                    }
                }
                // Also reached on errors, but not when the early return above fires.
                loading = false
            }
        }
        mAdapter = CouponHistoryAdapter(historyList)
        binding!!.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
            addOnScrollListener(object : PagingScrollListener() {
                override fun loadNextPage() {
                    // The scroll listener can call this repeatedly; only hasMore gates the
                    // request, and loading is not checked.
                    if (hasMore) {
                        this@CoffeeHistoryFragment.loadNextPage()
                    }
                }
            })
        }

        loadNextPage()
    }

    fun loadNextPage() {
        binding!!.progressDialog.root.isVisible = true
        // Requests the page after the last one received, so page advances only on a successful
        // result.
        viewModel.getHistoryList(page + 1)
    }
}
