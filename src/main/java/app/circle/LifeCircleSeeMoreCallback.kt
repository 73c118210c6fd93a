/*
 * Runs as a callback whose kind picks the job: showing the loading layout, adding paged circle
 * data, building the tabs and partner grid, or filtering the product list. The kind-2 path creates
 * SeeMoreClickHandler instances for the tabs and the filter button. A pick in their dialog sets
 * the view model's banners, which ends up in the kind-3 path. The paths share the fragment's
 * items, adapter, viewModel and binding. fragment.items keeps the full product data, and the
 * filter path only ever shows a copy of it.
 */
package app.circle

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.filter2.bind
import app.sorting.SubPageItemComparator
import com.bumptech.glide.Glide
import com.pelvotec.R
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.sys.PartnerCategoryResponse
import com.pelvotec.ui.circle.LifeCircleSeeMoreFragment
import kotlin.jvm.internal.Ref

// kind 0: loading state, 1: circle page data, 2: partner categories, else: selected product filter
class LifeCircleSeeMoreCallback(
    private val fragment: LifeCircleSeeMoreFragment,
    private val kind:Int,
): (Any?) -> Unit  {
    override fun invoke(value: Any?) {
        when(kind){
            0->{
                // The value must be a non-null Boolean; anything else fails the cast.
                fragment.binding!!.loadingLayout.root.visibility =if(value as Boolean) View.VISIBLE else  View.GONE
            }
            1->{
                (value as CirclePageResponse?)?.also { response ->
                    if(response.result_code == "101"){
                        // With result code 101, nothing is appended, pageSize is not changed, and
                        // only isRefreshing is set.
                        fragment.isRefreshing = true
                    }else{
                        // Counts each response that is not 101, even one whose data is null or
                        // empty.
                        fragment.pageSize++
                        val items = fragment.items
                        // This index is only used when items is empty, so it starts at 1.
                        var i = items.size+1
                        if(items.isEmpty()){
                            // First page: each non-null entry is appended and numbered. Null
                            // entries use no index, so data [A, null, B] gives A index 1 and B
                            // index 2.
                            response.data?.forEach { item->
                                item?.also {items.add(it.apply { it.category_metadata?.dataIndex = i
                                    it.category_metadata?.see_more_btn = false
                                    it.category_metadata?.model_metadata = it.model_metadata
                                })
                                    i++
                                }
                            }
                        }else{
                            // Later pages add only the first entry's products to items[0]. They
                            // are added only if that list is a MutableList at run time; otherwise
                            // the page adds nothing.
                            response.data?.getOrNull(0)?.category_products?.also { category->
                                if(category.isNotEmpty()){
                                    (items[0].category_products as? MutableList)?.addAll(category)
                                    // A chosen filter is applied again, so the adapter's filtered
                                    // copies take in the new products.
                                    fragment.viewModel?.banners?.value?.let { LifeCircleSeeMoreCallback(fragment, 3)(it) }
                                }
                            }
                        }
                        (fragment.adapter as? CirclePageAdapter)?.also {
                            // The first page has no CirclePageAdapter yet, so setupRecyclerView
                            // creates one; later pages only refresh it.
                            it.notifyDataSetChanged()
                        } ?: fragment.setupRecyclerView()

                    }
                }
            }
            // Builds the tab header, the partner grid and the click handlers from the partner
            // categories.
            2->{
                (value as PartnerCategoryResponse?).also { bean ->
                    fragment.binding!!.apply {
                        // The spinner is hidden even for a null response, but contentLayout stays
                        // hidden in that case.
                        categoryLoading.visibility = View.GONE
                        bean?.also { response ->
                            contentLayout.visibility = View.VISIBLE
                            // The handlers below read these holders when they are clicked. If no
                            // preset_section_redeem category exists, the holders stay null and the
                            // default tab titles are used.
                            val subPage = Ref.ObjectRef<PartnerCategoryResponse.Category.SubPage?>()
                            val partner = Ref.ObjectRef<PartnerCategoryResponse.Category.SubPage?>()
                            val filter = Ref.ObjectRef<List<PartnerCategoryResponse.Category.Filter>?>()
                            response.categories?.firstOrNull {
                                it.id == "preset_section_redeem"
                            }?.also {
                                subPage.element = it.sub_pages?.firstOrNull {
                                    it.sub_page_type == "CURATION_PRODUCTS"
                                }
                                partner.element = it.sub_pages?.firstOrNull {
                                    it.sub_page_type == "PARTNER_CATEGORIES"
                                }
                                filter.element = it.filter
                            }
                            curationTab.text = subPage.element?.sub_page_name ?: "精選商品"
                            partnerTab.text =  partner.element?.sub_page_name ?: "特選品牌"
                            fragment.context?.also { cxt->
                                Glide.with(cxt).load(subPage.element?.sub_page_banner).c().s(R.drawable.ic_default_img).into(bannerImage)
                            }
                            // The tabs must be bound before performClick, or the first click would
                            // run no handler.
                            curationTab.bind(SeeMoreClickHandler(fragment,subPage,0))
                            partnerTab.bind(SeeMoreClickHandler(fragment,partner,1))
                            // The is_partner argument picks which tab opens first; if it is
                            // missing, the curation tab opens.
                            if(fragment.arguments?.getBoolean("is_partner") == true){
                                partnerTab.performClick()
                            }else{
                                curationTab.performClick()
                            }

                            filterButton.bind(SeeMoreClickHandler(fragment,filter,2))
                            // The partner items are sorted before the adapter gets the list, so
                            // the grid shows them in that order.
                            partner.element?.sub_page_items = partner.element?.sub_page_items?.sortedWith(
                                SubPageItemComparator(6)
                            )
                            val partnerAdapter = PartnerCategoryAdapter(
                                loadingLayout.root,partner.element?.sub_page_items ?: listOf()
                            )
                            // The partner items are shown three per row.
                            partnerList.layoutManager = GridLayoutManager(partnerList.context, 3)
                            partnerList.adapter = partnerAdapter

                        }
                    }
                }
            }
            else->{
                // items are copied with data-class copy, so replacing category_products on sub[0]
                // leaves fragment.items[0] whole. A later filter therefore starts again from the
                // full list.
                val sub = ArrayList<CirclePageResponse.Data>()
                (value as PartnerCategoryResponse.Category.Filter?).also { categories ->
                    val items = fragment.items

                    // With no items loaded, a filter has no effect on the UI at all.
                    if(items.isNotEmpty()){
                        items.forEach { item->
                            sub.add(item.copy())
                        }
                        sub[0].apply {
                            // Null products are kept; only coin values outside the filter are dropped
                            category_products = sub[0].category_products?.filter {
                                // Example: range with min 100 and max 500 keeps f_coin 300 and
                                // drops 600 and 50. A null product or null f_coin counts as 0, so
                                // it is dropped whenever min is above 0.
                                if(categories?.filter_type == "range" && (it?.f_coin ?: 0) > (categories?.max ?: 0)){
                                    return@filter false
                                }
                                if(categories?.filter_type == "range" && (it?.f_coin ?: 0) < (categories?.min ?: 0)){
                                    return@filter false
                                }
                                // "above" checks only the lower bound. Every other type, and a
                                // null filter, keeps all products.
                                if(categories?.filter_type == "above" && (it?.f_coin ?: 0)  < (categories?.min ?: 0)){
                                    return@filter false
                                }
                                true
                            }?.toMutableList()
                        }
                        // Only the first item's products are counted.
                        val total = sub[0].category_products?.size ?: 0
                        // A null filter is not "all", so the button then shows a count in the
                        // highlighted style.
                        val isAll = categories?.filter_type == "all"
                        fragment.binding!!.apply {
                             filterButton.text = if (isAll)  "商品篩選" else  "商品篩選（$total）"
                             filterButton.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                 0,
                                if (isAll)   R.drawable.ic_member_arrow_down else   R.drawable.ic_member_arrow_down_red,
                                0
                            )
                             filterButton.setTextColor(Color.parseColor( if (isAll) "#585858" else  "#D3060F"))
                             // The product list and the empty views switch on the filtered count.
                             productList.visibility = if (total > 0) View.VISIBLE else  View.GONE
                             emptyView.visibility = if (total > 0) View.GONE else  View.VISIBLE
                             emptyHint.visibility = if (total > 0) View.GONE else  View.VISIBLE
                            (fragment.adapter as? CirclePageAdapter)?.also {
                                // The adapter shows the filtered copies, while fragment.items
                                // keeps the full data for the next pass.
                                it.list = sub
                            }?.notifyDataSetChanged()

                        }

                    }

                }

            }
        }
    }
}
