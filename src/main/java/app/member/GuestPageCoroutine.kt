package app.member

import api.ApiClient
import api.CirclePageFunction
import com.pelvotec.retrofit.model.circle.CirclePageResponse

class GuestPageCoroutine(
    private val viewModel: AccountMenuViewModel
) {

    suspend fun run() {
        // The guest page result is posted to errorState, including null when the call fails.
        val circlePageResponse = ApiClient.instance.call(1, CirclePageFunction("guest_page", null, 7)) as CirclePageResponse?
        // First two products of the first page category, or null when missing
        val categoryProducts = circlePageResponse?.data?.firstOrNull()?.category_products?.take(2)
        viewModel.errorState.postValue(categoryProducts)
    }
}
