/*
 * Loads the circle page for one category id and turns only its first data entry into updates on
 * the view model. The layout type read from that entry's metadata picks the outcome. Product,
 * header and banner layouts become a UI state posted to headerLiveData. The two ad types instead
 * post the entry's first product to errorLiveData or renderingLiveData. Loading is switched off at
 * the end whatever the response held.
 */
package app.life

import com.pelvotec.retrofit.model.circle.CirclePageResponse
import app.network.CirclePageRepository

class FetchCategoryLayout(
    private val categoryId: String,
    private val viewModel: LifeTabViewModel
) {
    suspend fun run() {
        // A null response, null data or empty data list skips every branch but still reaches the
        // loading reset below.
        val response = CirclePageRepository.getCirclePage(null, categoryId)
        response?.let { root ->
            root.data?.let { data ->
                val firstData = data.firstOrNull()
                firstData?.let { first ->
                    val layoutTypeStr = first.category_metadata?.category_layout_type
                    val layoutType = CategoryLayoutType.parseHttpMethod(layoutTypeStr)
                    // Stays UiStateNone for the ad types and unrecognized layouts, which keeps the
                    // header from being posted.
                    var uiState: UiState = UiStateNone
                    when (layoutType) {
                        CategoryLayoutType.BANNER_2X1_TITLE_PRICE -> {
                            // Only the first product is shown; a null or empty product list passes
                            // null on.
                            val cp = first.category_products?.let { it.firstOrNull() }
                            uiState = ProductNBA(cp, first.category_metadata, "")
                        }
                        CategoryLayoutType.STANDARD_1X1_TITLE_PRICE -> {
                            val cp = first.category_products?.let { it.firstOrNull() }
                            uiState = Product1x1Price(cp, first.category_metadata, "")
                        }
                        CategoryLayoutType.STANDARD_1x1_TITLE_DESC -> {
                            val cp = first.category_products?.let { it.firstOrNull() }
                            uiState = Product1x1Desc(cp, first.category_metadata, "")
                        }
                        CategoryLayoutType.STANDARD_2x3_TITLE_DESC -> {
                            val cp = first.category_products?.let { it.firstOrNull() }
                            uiState = Product2x3Desc(cp, first.category_metadata, "")
                        }
                        CategoryLayoutType.CATEGORY_HEADER -> {
                            uiState = CategoryHeaderUi(first)
                        }
                        // Search results reuse the banner state, so both types render alike.
                        CategoryLayoutType.SEARCH_RESULT -> {
                            uiState = CategoryBannerUi(first)
                        }
                        CategoryLayoutType.CATEGORY_BANNER -> {
                            uiState = CategoryBannerUi(first)
                        }
                        CategoryLayoutType.AD_FULL_SCREEN -> {
                            val err = first.category_products?.let { it.firstOrNull() }
                            viewModel.errorLiveData.postValue(err)
                        }
                        CategoryLayoutType.AD_FLOATING -> {
                            val render = first.category_products?.let { it.firstOrNull() }
                            viewModel.renderingLiveData.postValue(render)
                        }
                        else -> {
                        }
                    }
                    if (uiState !is UiStateNone) {
                        viewModel.headerLiveData.postValue(uiState)
                    }
                }
            }
        }

        // Runs even when nothing was posted above, so loading ends unless the fetch throws.
        viewModel.loadingLiveData.postValue(false)
    }
}
