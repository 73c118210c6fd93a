/*
 * Fetches yesterday's and current-month accumulators when no FlowModel is supplied, builds a model
 * from them, and posts it to the view model. It then requests young usage for a month key taken
 * from that model. Each outcome is posted to the view model's LiveData fields.
 */
package app.bill.young

import api.ApiServices
import api.ApiClient
import app.analytics.BillCalculator
import app.config.SessionState
import app.home.loadAccumulatorList
import app.home.loadAccumulatorYesterday
import app.home.FlowModel
import com.pelvotec.retrofit.model.bill.AccumulatorListParameter
import com.pelvotec.retrofit.model.bill.AccumulatorListResponse
import com.pelvotec.retrofit.model.bill.AccumulatorYesterdayListParameter
import com.pelvotec.retrofit.model.bill.AccumulatorYesterdayListResponse
import com.pelvotec.retrofit.model.young.YoungUsageResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class AccumulatorUsageLoader(
  private val uiState: FlowModel?,
  private val viewModel: YoungUsageViewModel) {

  suspend fun load(scope: CoroutineScope) {
    // A supplied uiState skips both accumulator requests; otherwise the run block's last
    // expression becomes the model.
    val flowModel = uiState ?: run {
      val subscriberId = SessionState.getSubscriberId2()

      val yesterdayParameter = AccumulatorYesterdayListParameter(subscriberId)
      val currentMonthParameter = AccumulatorListParameter().apply {
        this.subscriberNo = subscriberId
      }
      // Both requests start before either is awaited, so they run concurrently in scope.
      val accumulatorYesterdayTask = scope.async { loadAccumulatorYesterday(yesterdayParameter) }
      val accumulatorTask = scope.async { loadAccumulatorList(currentMonthParameter) }

      val response2 = accumulatorYesterdayTask.await() as AccumulatorYesterdayListResponse?
      val response1 = accumulatorTask.await() as AccumulatorListResponse?

      val errorResponse = (response2 == null || response1 == null)
      // Posts true when either response is null, false otherwise.
      viewModel.usageInfo.postValue(errorResponse)
      if (errorResponse) {
        // An empty FlowModel is still posted and used for the month lookup below.
        FlowModel()
      } else {
        // Mobile data quantity from yesterday's call types; the last matching entry wins
        var netAmount: Double? = null
        val callTypeList = response2!!.callTypeList
        if (callTypeList != null) {
          for (type in callTypeList) {
            if (type != null && type.billingClass == "\u7c21\u8a0a\u53ca\u52a0\u503c\u670d\u52d9"
              && type.billingSubClass == "\u884c\u52d5\u4e0a\u7db2\u50b3\u8f38\u8cbb") {
              // A matching entry with a null quantity yields 0.0, while no match leaves netAmount
              // null.
              netAmount = type.quantity ?: 0.0
            }
          }
        }
        val isUnlimitFlag = response1!!.unlimitFlag == "Y"
        BillCalculator.calculate(response1, isUnlimitFlag, netAmount)
      }
    }
    viewModel.message.postValue(flowModel)

    // The key is the dateline text before a fixed marker, trimmed; without the marker,
    // substringBefore returns the whole string.
    val month = flowModel.flowDateline.substringBefore("\u524d")
    val monthKeyInt = month.trim()

    val response = ApiClient.ApiCallerDispatcher.dispatch<YoungUsageResponse>(1,
      suspend { ApiServices.getPaymentApi().getYoungUsage(monthKeyInt) }
    ) as YoungUsageResponse?
    if (response?.status == "200") {
      viewModel.verifyUrl.postValue(response?.result)
    } else {
      // A null response or non-"200" status posts true here, even after false was posted above.
      viewModel.usageInfo.postValue(true)
    }
    // Reached on every path that does not throw.
    viewModel.authState.postValue(false)
  }
}
