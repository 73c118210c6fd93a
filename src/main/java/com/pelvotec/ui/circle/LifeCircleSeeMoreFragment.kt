/*
 * Shows the full "see more" page for one section of the circle screen, found by id and area in the
 * cached session response. onCreate picks that section from the fragment arguments. onViewCreated
 * works out the AI mode, filters telecom postpaid products by the selected plan and builds the
 * items (one per subcategory, or the whole section as one), then sets up the list. View model
 * results come back through LifeCircleSeeMoreCallback, which updates this fragment's public fields
 * and adapter.
 */
package com.pelvotec.ui.circle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.circle.CategoryProductListType
import app.circle.CircleViewModel
import app.circle.CirclePageAdapter
import app.circle.LifeCircleSeeMoreCallback
import circle.PaginationScrollListener
import app.config.AppUtils
import app.config.SessionState
import app.curation.ProductFilter
import app.databinding.LifeCircleSeeMoreBinding
import app.analytics.AppUiHelper
import app.home.ContractViewModel
import com.pelvotec.component.SpaceItemDecoration
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.circle.RMParameter
import com.pelvotec.ui.SubFragment
import com.pelvotec.util.LogUtil
import com.google.gson.Gson
import org.json.JSONObject
import util.toArrayList

class LifeCircleSeeMoreFragment : SubFragment() {

    /**
     * Set only between onCreateView and onDestroyView, so the binding!! calls are valid only while
     * the view exists.
     */
    var binding: LifeCircleSeeMoreBinding? = null
    var viewModel: CircleViewModel? = null
    var columnCount = 1
    var isAiMode = false
    /**
     * The adapter is given this same list in setupRecyclerView, so it must be filled before that
     * call.
     */
    val items = ArrayList<CirclePageResponse.Data>()
    var pageData: CirclePageResponse.Data? = null
    var isLoadingMore = false
    var isRefreshing = false
    var loadedPages = 0
    var pageSize = 0
    var totalCount = 0
    var adapter: CirclePageAdapter? = null
    var sessionId: String = ""
    var selectedValue: String = ""

    override fun actionTitle(): String {
        return pageData?.category_metadata?.display_name ?: ""
    }

    /**
     * Uses a linear list when not in AI mode and there is more than one section, and a grid of
     * columnCount columns otherwise. For example, a non-AI page with three subcategory sections
     * scrolls as a list, while a single section is laid out in a grid.
     */
    fun setupRecyclerView() {
        adapter = CirclePageAdapter(items, actionTitle())
        binding!!.recyclerView.apply {
            layoutManager = if (!isAiMode && items.size != 1) {
                LinearLayoutManager(context)
            } else {
                GridLayoutManager(context, columnCount)
            }
            adapter = this@LifeCircleSeeMoreFragment.adapter
            val spaceItemDecoration = SpaceItemDecoration(1, AppUtils.dpToPx(10), columnCount)
            addItemDecoration(spaceItemDecoration)
            addOnScrollListener(PaginationScrollListener(this@LifeCircleSeeMoreFragment))
        }
    }

    /**
     * The offset sent is pageSize times pageNumber. For example, pageSize 20 and pageNumber 2 give
     * offset 40.
     */
    fun loadCategoryProducts(pageNumber: Int) {
        viewModel?.loadCategoryProducts(
            pageData?.category_metadata?.id,
            pageSize * pageNumber,
            pageNumber
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The section must match on both id and area, since one id can appear in more than one
        // area. With no match, pageData stays null and the title is empty.
        arguments?.let { args ->
            columnCount = args.getInt("column_count")
            val sectionId = args.getString("metadata_id")
            val area = args.getString("assigned_area")
            pageData =
                SessionState.circleResponse?.data?.firstOrNull { it?.category_metadata?.id == sectionId && it?.category_metadata?.assigned_area == area }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return LifeCircleSeeMoreBinding.inflate(inflater, container, false).let {
            binding = it
            it.root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Never AI on first launch, and the JSON is not parsed then. Null model metadata parses as
        // "{}", so getString throws, and that case falls back to false.
        isAiMode = try {
            !SessionState.isFirstLaunch && JSONObject(pageData?.model_metadata ?: "{}").getString("mode") == "AI"
        } catch (e: Exception) {
            LogUtil.exception(e)
            false
        }
        // The filtering runs before the items are built, so every section below sees only the
        // products that match the plan.
        if (pageData?.category_metadata?.assigned_area == "TELECOM_POSTPAID") {
            val planViewModel = ViewModelProvider(requireActivity()).get(ContractViewModel::class.java)
            sessionId = planViewModel.searchKeyword
            selectedValue = planViewModel.selectedPlanLiveData.value ?: ""

            // 기존 products list
            val filtered = ProductFilter.filterProducts(
                Gson().toJson(pageData?.category_products), selectedValue, sessionId)
            val listType = CategoryProductListType().type
            pageData?.category_products = Gson().fromJson(filtered, listType)
        }

        // Scoped to this fragment, while the plan view model is shared through the activity.
        viewModel = ViewModelProvider(this)[CircleViewModel::class.java]

        // LifeCircleSeeMoreCallback shows each value: 2 the partner categories, 1 a page of products, 0 the
        // loading state, 3 the chosen product filter.
        viewModel?.partners?.observe(viewLifecycleOwner) { data ->
            data?.let { LifeCircleSeeMoreCallback(this, 2)(it) }
        }
        viewModel?.products?.observe(viewLifecycleOwner) { data ->
            data?.let { LifeCircleSeeMoreCallback(this, 1)(it) }
        }
        viewModel?.status?.observe(viewLifecycleOwner) { status ->
            status?.let { LifeCircleSeeMoreCallback(this, 0)(it) }
        }

        viewModel?.banners?.observe(viewLifecycleOwner) { banners ->
            banners?.let { LifeCircleSeeMoreCallback(this, 3)(it) }
        }

        // Clearing stops a rebuilt view on the same fragment instance from adding the sections a
        // second time.
        items.clear()
        if (isAiMode) {
            // The redeem section passes 250 as the page number, and every other section passes 20.
            loadCategoryProducts(if (pageData?.category_metadata?.id == "preset_section_redeem") 250 else 20)
        } else if (!pageData?.category_metadata?.subcategory_info.isNullOrEmpty()) {
            var layoutIndex = 1
            // One item is made per subcategory, with dataIndex counting from 1. For example,
            // subcategories A and B give items 1 and 2, each holding only the products whose
            // subcategory name matches.
            pageData?.category_metadata?.subcategory_info?.forEach {
                val data = CirclePageResponse.Data()
                data.category_metadata?.display_name = it?.subcategory_name
                data.category_metadata?.see_more_btn = false
                data.category_metadata?.category_layout_type = it?.subcategory_layout_type
                data.category_metadata?.assigned_area = pageData?.category_metadata?.assigned_area
                data.category_metadata?.dataIndex = layoutIndex
                data.model_metadata = pageData?.model_metadata
                data.category_metadata?.model_metadata = pageData?.model_metadata
                val subCategoryData = pageData?.category_products?.filter { categoryProduct -> categoryProduct?.subcategory_info?.subcategory_name == it?.subcategory_name }
                // A new Data starts with an empty product list, so the section's products replace it.
                data.category_products = subCategoryData?.toArrayList() ?: ArrayList()
                items.add(data)
                layoutIndex++
            }
        } else {
            // With no subcategories, the whole section becomes a single item with index 1. Nothing
            // is added when pageData is null.
            val filteredProducts = pageData?.copy(category_products = pageData?.category_products?.toArrayList())
            filteredProducts?.let {
                filteredProducts.category_metadata?.dataIndex = 1
                items.add(filteredProducts)
            }
        }
        setupRecyclerView()

        // The progress view stays visible only for the redeem section while its data loads, and is
        // hidden at once for any other section.
        if (pageData?.category_metadata?.id == "preset_section_redeem") {
            viewModel?.loadRedeemData()
        } else {
            binding!!.lifecirclePartnerProgressDialog.visibility = View.GONE
        }
    }

    override fun trackingCode() {
        // The event name is built as prefix_name_All. For example, prefix "P" and name "Deals"
        // give "P_Deals_All". A null name is written as "null".
        AppUiHelper.trackEvent(
            "${AppUiHelper.getTrackingPrefix()}_${pageData?.category_metadata?.display_name}_All",
            RMParameter.mergeData(
                pageData?.category_metadata?.id,
                pageData?.model_metadata
            )
        )
    }

    companion object {
        /** Opens the see-more page of [data]'s section in [columnCount] columns; onCreate finds the section by id and area. */
        fun newInstance(columnCount: Int, data: CirclePageResponse.Data?) = LifeCircleSeeMoreFragment().apply {
            arguments = Bundle().apply {
                putInt("column_count", columnCount)
                putString("metadata_id", data?.category_metadata?.id)
                putString("assigned_area", data?.category_metadata?.assigned_area)
            }
        }
    }
}
