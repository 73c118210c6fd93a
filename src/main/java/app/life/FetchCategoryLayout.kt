package app.life

import api.ApiClient
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import vm.l_2

class FetchCategoryLayout(
    private val categoryId: String,
    private val viewModel: LifeTabViewModel
) {
    suspend fun run() {
        // Any non-CirclePageResponse result is treated like no response; loading is still cleared
        // below.
        val response = ApiClient.instance.request(1) { ApiClient.getCategoryLayout(categoryId) } as? CirclePageResponse
        response?.let { root ->
            root.data?.let { data ->
                val firstData = l_2.n0(data) as? CirclePageResponse.Data
                firstData?.let { first ->
                    val layoutTypeStr = first.category_metadata?.category_layout_type
                    val layoutType = HttpMethod.parseHttpMethod(layoutTypeStr)
                    // UiStateNone marks branches that post to a different LiveData, or none, so
                    // the header stays unchanged.
                    var uiState: UiState = UiStateNone
                    when (layoutType) {
                        HttpMethod.Gt -> {
                            val cp = first.category_products?.let { l_2.n0(it) as? CirclePageResponse.Data.CategoryProduct }
                            // Each product layout uses only the first product; a null or empty
                            // product list gives a null product.
                            uiState = ProductNBA(cp, first.category_metadata, "")
                        }
                        HttpMethod.Get -> {
                            val cp = first.category_products?.let { l_2.n0(it) as? CirclePageResponse.Data.CategoryProduct }
                            uiState = Product1x1Price(cp, first.category_metadata, "")
                        }
                        HttpMethod.Options -> {
                            val cp = first.category_products?.let { l_2.n0(it) as? CirclePageResponse.Data.CategoryProduct }
                            uiState = Product1x1Desc(cp, first.category_metadata, "")
                        }
                        HttpMethod.Patch -> {
                            val cp = first.category_products?.let { l_2.n0(it) as? CirclePageResponse.Data.CategoryProduct }
                            uiState = Product2x3Desc(cp, first.category_metadata, "")
                        }
                        HttpMethod.Gh -> {
                            uiState = CategoryHeaderUi(first)
                        }
                        // Search results and banners both render as a category banner.
                        HttpMethod.SearchResult -> {
                            uiState = CategoryBannerUi(first)
                        }
                        HttpMethod.Banner -> {
                            uiState = CategoryBannerUi(first)
                        }
                        // This layout type sends the first product to errorLiveData instead of a
                        // header state.
                        HttpMethod.SearchEmptyResult -> {
                            val err = first.category_products?.let { l_2.n0(it) as? CirclePageResponse.Data.CategoryProduct }
                            viewModel.errorLiveData.postValue(err)
                        }
                        HttpMethod.SearchError -> {
                            val render = first.category_products?.let { l_2.n0(it) as? CirclePageResponse.Data.CategoryProduct }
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

        // Runs on every path, including a null response or empty data, so the loading indicator
        // always stops.
        viewModel.loadingLiveData.postValue(false)
    }
}
