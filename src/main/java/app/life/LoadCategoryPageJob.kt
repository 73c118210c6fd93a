/*
 * Loads the next page of a tab's products, appends them to the cached category list, then
 * republishes the rebuilt item list.
 */
package app.life

import com.pelvotec.retrofit.model.sys.LifeTabResponse

class LoadCategoryPageJob(
    private val viewModel: LifeTabViewModel,
    private val tab: LifeTabResponse.LifeTab
) {
    suspend fun run() {
        viewModel.isLoading.set(true)
        // The number of items already shown is passed as the offset; with no content yet it is 0.
        val loadedCategoryProductCount = viewModel.contentLiveData.value?.size ?: 0
        viewModel.fetchTabData(tab, loadedCategoryProductCount)?.let { full ->
            full.category_products?.let { products ->
                (viewModel.categoryData[tab.category_id]?.category_products as? MutableList)?.addAll(products)
            }
        }
        viewModel.categoryData[tab.category_id]?.let { full ->
            viewModel.contentLiveData.postValue(LifeTabViewModel.buildItems(full))
        }
        viewModel.isLoading.set(false)
    }

}
