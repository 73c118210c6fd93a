/*
 * Dispatches an extra-quota offer update for the isAddService flag and posts Success or Fail,
 * carrying that flag and the result, to expandState.
 */
package app.bill.young

import api.ApiClient
import api.ExtraQuotaOfferTask
import com.pelvotec.retrofit.model.young.UpdateExtraQuotaOfferResponse
import com.pelvotec.retrofit.model.young.YoungUsageAddServiceStatus

class ExtraQuotaAddServiceLoader(
  private val isAddService: Boolean,
  private val viewModel: YoungUsageViewModel
) {

  suspend fun addService() {
    val response: UpdateExtraQuotaOfferResponse? = ApiClient.ApiCallerDispatcher.dispatch(1,
      ExtraQuotaOfferTask(isAddService)) as UpdateExtraQuotaOfferResponse?

    if (response != null && response.status == 200) {
      viewModel.expandState.postValue(YoungUsageAddServiceStatus.Success(isAddService, response.result))
    } else {
      viewModel.expandState.postValue(YoungUsageAddServiceStatus.Fail(isAddService, response?.result))
    }
  }
}
