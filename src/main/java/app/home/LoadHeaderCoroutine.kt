/*
 * Fetches the subscription header and appends it to the view model's items as a NoneFETHeader.
 * contractInfo is set to true before the request and back to false after the list is posted.
 */
package app.home

import api.ApiClient
import api.SubscriptionHeaderRequest
import com.pelvotec.retrofit.model.sys.NoneFetHeaderResponse
import java.util.HashMap

internal suspend fun loadHeader(viewModel: ContractViewModel) {
    viewModel.contractInfo.postValue(true)

    val response = ApiClient.ApiCallerDispatcher.api(1, SubscriptionHeaderRequest(map = HashMap()))
            as NoneFetHeaderResponse?

    val resultList = if (response != null && response.status == 200 && (response.result?.size ?: 0) > 0) {
        response.result
    } else {
        listOf(NoneFetHeaderResponse.Result(layout_type = "error_data"))
    }

    // Appends without removing earlier rows, so each call adds another NoneFETHeader.
    resultList?.let { viewModel.items.add(NoneFETHeader(it)) }
    viewModel.mutableItems.postValue(viewModel.items)
    viewModel.contractInfo.postValue(false)
}
