/*
 * Fetches one page of a category's products for the see-more screen, picking the request from
 * apiName, and merges the result into the view model's loadedItems, which persists across calls.
 * Each branch sets the view model's loadingMore flag, which the scroll listener reads to decide
 * whether to ask for another page; reachedEnd is updated from the response or on failure. With
 * subcategory metadata the products are split into one section per subcategory. Otherwise the
 * first page seeds loadedItems and later pages append to its first item, and a snapshot is then
 * posted as SuccessResult, or a FailResult with a message.
 */
package app.circle

import api.ApiCallContinuation
import api.ApiClient
import api.DelayHelper
import app.config.SessionState
import app.curation.ProductFilter
import app.life.LifeViewModel
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import request.CurationByCategoryRequest

/**
 * apiName selects the request and sectionId goes into every request; page is only used by the
 * getRenderingData and getCurationDataByCat branches.
 */
class CurationLoader(
    val viewModel: LifeCircleSeeMoreApiViewModel,
    val apiName: String,
    val sectionId: String,
    val page: Int,
) {

    /**
     * Posts Loading first, then exactly one SuccessResult or FailResult, and always ends
     * with loadingLiveData false.
     */
    suspend fun load() {
        // Both are the view model's own objects: loadedItems is changed in place, and postValue is
        // used because the view model runs this on the IO dispatcher.
        val stateLiveData = viewModel.stateLiveData
        val loadedItems = viewModel.loadedItems
        stateLiveData.postValue(Loading)
        val response: CirclePageResponse? = when (apiName) {
            "getCurationDataById" -> {
                // With loadingMore false the kind-0 scroll listener never requests another page
                // for this section.
                viewModel.loadingMore = false
                ApiClient.ApiCallerDispatcher.execute(1, ApiCallContinuation(sectionId, null, 7))
            }
            "getRenderingData" -> {
                viewModel.loadingMore = true
                // No token is fetched on first launch; the request then goes out with a null
                // token.
                val token = if (SessionState.isFirstLaunch) null else LifeViewModel.fetchToken()
                DelayHelper.getRenderingData(token, sectionId, page)
            }
            "getCurationDataByCat" -> {
                // These sections are fetched in one large page without paging
                val isSpecial = sectionId in listOf(
                    "preset_section_NBA",
                    "preset_section_redeem",
                    "preset_section_promotion",
                    "preset_section_telecom_postpaid_1_1",
                    "preset_section_telecom_prepaid_1",
                )
                // Example: preset_section_redeem gives loadingMore false and pageSize 250, one
                // large page with paging off; any other id pages 20 items at a time with paging
                // on.
                viewModel.loadingMore = !isSpecial
                val pageSize = if (isSpecial) 250 else 20
                val userId = if (SessionState.isFirstLaunch) null else SessionState.getUserId2()
                ApiClient.ApiCallerDispatcher.execute(
                    1,
                    CurationByCategoryRequest(userId, sectionId, page, pageSize, null),
                )
            }
            else -> {
                // Any other apiName never pages: these three ids use the rendering call with only
                // the section id, and every other id uses the same dispatcher call as
                // getCurationDataById.
                val isCurated = sectionId == "preset_section_friday_shopping" ||
                        sectionId == "preset_section_video" ||
                        sectionId == "preset_section_promotion"
                viewModel.loadingMore = false
                if (isCurated) {
                    DelayHelper.getRenderingData(sectionId = sectionId)
                } else {
                    ApiClient.ApiCallerDispatcher.execute(1, ApiCallContinuation(sectionId, null, 7))
                }
            }
        }

        // A null response or any status other than 200 posts the busy message and sets reachedEnd.
        if (response != null && response.status == 200) {
            val data = response.data
            // Only the first Data entry of the response is read; any later entries are ignored.
            val firstData = data?.firstOrNull()
            val assignedArea = firstData?.category_metadata?.assigned_area
            // For TELECOM_POSTPAID the products are serialized to JSON, textReplaceFrom is
            // replaced by textReplaceTo in that text, and the result is parsed back in place of
            // the old list; CategoryProductListType supplies the generic element type Gson needs
            // to rebuild it.
            if (assignedArea == "TELECOM_POSTPAID") {
                val converter = ProductFilter.converter
                val productsJson = com.google.gson.Gson().toJson(firstData!!.category_products)
                val replacedJson = ProductFilter.replaceText(
                    jsonArrayString = productsJson,
                    oldTag = viewModel.textReplaceFrom,
                    newTag = viewModel.textReplaceTo,
                )
                val type = CategoryProductListType().type
                firstData.category_products = com.google.gson.Gson()
                    .fromJson<Any>(replacedJson, type) as MutableList<CirclePageResponse.Data.CategoryProduct>
            }
            val subcategoryInfo = if (firstData != null) firstData.category_metadata?.subcategory_info else null
            var addedItems: Collection<Any?> = emptyList()
            var index = 0
            // Subcategory results are shown as fixed sections, so paging is turned off.
            if (subcategoryInfo != null && subcategoryInfo.isNotEmpty()) {
                // Split the products into one section per subcategory
                viewModel.loadingMore = false
                if (firstData != null) {
                    val subs = firstData.category_metadata?.subcategory_info
                    if (subs != null) {
                        val subcategoryData =
                            ArrayList<CirclePageResponse.Data>(subs.size)
                        addedItems = subcategoryData
                        for (entry in subs) {
                            // dataIndex is 1-based: the first subcategory gets 1, the second 2,
                            // and so on.
                            val nextIndex = index + 1
                            if (index < 0) {
                                throw ArithmeticException("Index overflow has happened.")
                            }
                            val info = entry as CirclePageResponse.Data.CategoryMetadata.SubcategoryInfo?
                            val modelMetadata = firstData.model_metadata
                            val parentAssignedArea = firstData.category_metadata?.assigned_area
                            val subcategoryName = info?.subcategory_name
                            val layoutType = info?.subcategory_layout_type
                            // Each section inherits the parent's assigned_area and model_metadata
                            // and takes its name and layout type from its subcategory entry.
                            val metadata = CirclePageResponse.Data.CategoryMetadata(
                                assigned_area = parentAssignedArea,
                                category_layout_type = layoutType,
                                display_name = subcategoryName,
                                dataIndex = nextIndex,
                                model_metadata = modelMetadata,
                            )
                            val categoryProducts = firstData.category_products
                            val matchedProducts: MutableList<CirclePageResponse.Data.CategoryProduct>? =
                                if (categoryProducts != null) {
                                    val filtered = ArrayList<CirclePageResponse.Data.CategoryProduct>()
                                    for (product in categoryProducts) {
                                        val subInfo = product.subcategory_info
                                        // Products are matched by subcategory_name equality, so a
                                        // product matching no entry lands in no section, and one
                                        // without subcategory_info matches an entry whose name is
                                        // null. Example: products A(x), B(y), C(x) with entries x
                                        // and y give sections [A, C] and [B].
                                        if (subInfo?.subcategory_name == info?.subcategory_name) {
                                            filtered.add(product)
                                        }
                                    }
                                    filtered.toMutableList()
                                } else {
                                    null
                                }
                            subcategoryData.add(
                                CirclePageResponse.Data(
                                    category_metadata = metadata,
                                    category_products = matchedProducts,
                                )
                            )
                            index = nextIndex
                        }
                    }
                }
                // The sections are appended after whatever loadedItems already holds.
                loadedItems.addAll(addedItems as Collection<CirclePageResponse.Data>)
            } else {
                // First page without subcategories: a copy of the first entry with its own mutable
                // product list is stored so later pages can append to it; the copy is shallow, so
                // the category_metadata given dataIndex 1 is the response's own object.
                if (loadedItems.isEmpty()) {
                    if (firstData != null) {
                        val categoryProducts = firstData.category_products
                        val copied = firstData.copy(
                            category_products = if (categoryProducts != null) {
                                categoryProducts.toMutableList()
                            } else {
                                null
                            }
                        )
                        copied.category_metadata?.dataIndex = 1
                        loadedItems.add(copied)
                    }
                } else {
                    // Append the new page to the products already loaded
                    val firstLoaded = loadedItems.firstOrNull()
                    // Later pages append their products to the first loaded item's list; if the
                    // response has no data or no product list, addedItems stays empty and nothing
                    // is added.
                    if (firstLoaded != null) {
                        val categoryProducts = firstLoaded.category_products
                        if (categoryProducts != null) {
                            if (firstData != null) {
                                val newProducts = firstData.category_products
                                if (newProducts != null) {
                                    addedItems = newProducts
                                }
                            }
                            (categoryProducts as MutableList<CirclePageResponse.Data.CategoryProduct>).addAll(
                                addedItems as Collection<CirclePageResponse.Data.CategoryProduct>
                            )
                        }
                    }
                }
                // reachedEnd is only updated for paged sections and becomes true when result_code
                // is 101.
                if (viewModel.loadingMore) {
                    viewModel.reachedEnd = response.result_code == "101"
                }
            }
            if (loadedItems.isNotEmpty()) {
                val firstLoaded = loadedItems.firstOrNull()
                val categoryProducts = firstLoaded?.category_products
                // Success needs the first item's product list to be non-empty or absent. Example:
                // a first page with zero products stores one item with an empty list, so it falls
                // through to the no-products FailResult and reachedEnd becomes true.
                if (firstLoaded == null || categoryProducts == null || categoryProducts.isNotEmpty()) {
                    // Each posted item gets its own copy of its product list, so the UI does not
                    // see products that later pages append to loadedItems.
                    stateLiveData.postValue(SuccessResult(ArrayList(loadedItems.map { it.copy(category_products = it.category_products?.toMutableList()) })))
                    viewModel.loadingLiveData.postValue(false)
                    return
                }
            }
            // The second argument passes the current loadingMore value to the UI along with the
            // message.
            stateLiveData.postValue(FailResult("\u5f88\u62b1\u6b49\uff0c\u76ee\u524d\u7121\u4e0a\u67b6\u5546\u54c1\u3002", viewModel.loadingMore))
            viewModel.reachedEnd = true
        } else {
            stateLiveData.postValue(FailResult("\u7cfb\u7d71\u5fd9\u788c\u4e2d", viewModel.loadingMore))
            viewModel.reachedEnd = true
        }
        viewModel.loadingLiveData.postValue(false)
    }
}
