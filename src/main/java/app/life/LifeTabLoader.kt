/*
 * Loads the life tab. It starts two startup requests in parallel, picks and loads the selected
 * category tab from the tab response, and turns the for-you response into sorted header, banner
 * and Pro360 rows. It then rebuilds the view model's list on the main thread. Results go out
 * through the view model's LiveData in this order: list items, selected category content, loading
 * end, then the two banner ads if they are visible. The view model's categoryData and tabItems are
 * changed in place.
 */
package app.life

import app.receipt.StartupDataLoader
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.sys.LifeTabResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import app.sorting.SubPageItemComparator

class LifeTabLoader(val viewModel: LifeTabViewModel) {

    suspend fun load(scope: CoroutineScope) {
        val dataMap = viewModel.categoryData
        val currentDataList = viewModel.tabItems
        // Both requests start before either is awaited, so they run together. The tab response is
        // awaited first because tab selection needs it.
        val defer1 = scope.async(block = StartupDataLoader(2, 2, null))
        val defer2 = scope.async(block = StartupDataLoader(2, 3, null))
        val lifeTabResponse = defer2.await() as LifeTabResponse?

        var topBannerAd: CirclePageResponse.Data.CategoryProduct? = null
        var bottomBannerAd: CirclePageResponse.Data.CategoryProduct? = null

        // With no tab selected yet, the first category is selected and loaded unless its data is
        // already in the map.
        if (viewModel.selectedTab == null || viewModel.getSelectedTab().category_id.length == 0) {
            if (lifeTabResponse != null) {
                lifeTabResponse.categories?.firstOrNull()?.let {
                    if (dataMap[it.category_id] == null) {
                        it.isSelect = true
                        viewModel.loadTab(it)
                        viewModel.cursor = "策展區_${it.display_name}^1_"
                    }
                }
            }
        } else {
            // With a tab already selected, the cached data is cleared first, so the null check
            // below passes and the matching tab reloads.
            dataMap.clear()
            if (lifeTabResponse != null) {
                val selectedCategoryId = viewModel.getSelectedTab().category_id
                val matchingTab = lifeTabResponse.categories?.firstOrNull {
                    it.category_id == selectedCategoryId
                }
                if (matchingTab != null && dataMap[matchingTab.category_id] == null) {
                    matchingTab.isSelect = true
                    viewModel.loadTab(matchingTab)
                }
            }
        }

        // The for-you response is awaited only after tab selection has started.
        val responseForYou = defer1.await() as CirclePageResponse?
        // Layout types 9 and 10 carry ad products instead of list items
        val forYouData = responseForYou?.data?.map { item ->
            when (CategoryLayoutType.parseHttpMethod(item?.category_metadata?.category_layout_type).ordinal) {
                4 -> CategoryHeaderUi(item)
                5 -> CategoryBannerUi(item)
                6 -> Pro360Item(item)
                // The section's first product is kept as the bottom ad, and UiStateNone is then
                // dropped by the filter. If several sections map here, the last one wins.
                9 -> {
                    bottomBannerAd = item?.category_products?.firstOrNull()
                    UiStateNone
                }
                10 -> {
                    topBannerAd = item?.category_products?.firstOrNull()
                    UiStateNone
                }
                else -> UiStateNone
            }
        }?.filter { it != UiStateNone }
            ?.sortedWith(SubPageItemComparator(13)) ?: emptyList()

        // Order of the list: optional source item first, then sorted for-you items, then the
        // categories row last.
        // The list is rebuilt on the main thread, where the member status observer
        // (LifeFragmentHandler) also changes it.
        withContext(Dispatchers.Main) {
            currentDataList.clear()
            currentDataList.addAll(forYouData)

            if (lifeTabResponse != null) {
                currentDataList.add(CategoriesItem(lifeTabResponse))
            }

            val initialItems = viewModel.buildSourceItem(viewModel.sourceType)
            if (initialItems != null) {
                currentDataList.add(0, initialItems)
            }
            // The same list object is posted, so observers see any later in-place changes to it.
            viewModel.itemsLiveData.postValue(currentDataList)
        }

        if (lifeTabResponse != null) {
            // This finds the category flagged isSelect, for example the one flagged above. If none
            // is flagged, no content is posted.
            val selectedTab = lifeTabResponse.categories?.firstOrNull { it.isSelect }
            if (selectedTab != null) {
                viewModel.contentLiveData.postValue(viewModel.buildCategoryItems(dataMap[selectedTab.category_id]))
            }
        }

        // The loading flags are cleared only after the list and content have been posted.
        viewModel.loadingLiveData.postValue(false)
        viewModel.isLoading.set(false)

        // The top ad is checked as a floating ad and goes to renderingLiveData, while the bottom
        // ad is checked as full screen and goes to errorLiveData.
        topBannerAd?.let {
            if (viewModel.isProductVisible(it, CategoryLayoutType.AD_FLOATING)) {
                viewModel.renderingLiveData.postValue(it)
            }
        }
        bottomBannerAd?.let {
            if (viewModel.isProductVisible(it, CategoryLayoutType.AD_FULL_SCREEN)) {
                viewModel.errorLiveData.postValue(it)
            }
        }
    }

}
