/*
 * Posts LOADING, builds a timestamp-based payload and token with Secrets, calls the API with the
 * code and maps the outcome to one state event for the fragment. On success, the code's length
 * chooses the event: 5 or 7 characters show the returned result, and 6 or 8 give the reward event.
 */
package member.recommend

import api.ApiCallFunction
import api.ApiClient
import api.Error
import api.Failed
import api.Success
import com.pelvotec.Secrets
import com.pelvotec.retrofit.model.member.RegisterPromoAgentResponse
import app.config.SessionState
import app.config.SingleUseValue

/**
 * Submits the recommend code and publishes the outcome as a state event.
 */
suspend fun submitRecommendCodeAction(
    viewModel: RecommendViewModel,
    mgmCode: String,
) {
    viewModel.stateEvents.postValue(SingleUseValue(RecommendEventType.LOADING))
    val timestamp = System.currentTimeMillis().toString()
    val payload = Secrets().getH("com.pelvotec", timestamp)
    // Both Secrets calls use the same timestamp string, so the payload and token belong to one
    // request.
    val authKey = SessionState.getUserId2() + "|" + timestamp
    val token = Secrets().getP("com.pelvotec", authKey)
    when (val callResult = ApiClient.ApiCallerDispatcher.invoke(ApiCallFunction(2, payload, token, mgmCode, null))) {
        is Success -> {
            // Any other length posts nothing, so LOADING stays the last event.
            when (mgmCode.length) {
                5, 7 -> {
                    (callResult.data as RegisterPromoAgentResponse)
                        .result
                        ?.let {
                            // A success with a null result is reported as a failure below, so the
                            // loading overlay is dismissed.
                            viewModel.stateEvents.postValue(SingleUseValue(RecommendSuccess(it)))
                        }
                        ?: viewModel.stateEvents.postValue(SingleUseValue(RecommendEventType.FAILED))
                }
                // The response body is not read for 6- and 8-character codes.
                6, 8 -> {
                    viewModel.stateEvents.postValue(SingleUseValue(RecommendEventType.REWARD))
                }
                else -> Unit
            }
        }
        is Failed -> {
            val code = callResult.errorCode
            // HTTP 429 (too many requests) is shown as busy, and every other failure code as a
            // recommend failure.
            if (code == 429) {
                viewModel.stateEvents.postValue(SingleUseValue(RecommendEventType.BUSY))
            } else {
                viewModel.stateEvents.postValue(SingleUseValue(RecommendEventType.FAILED))
            }
        }
        is Error -> {
            viewModel.stateEvents.postValue(SingleUseValue(RecommendEventType.BUSY))
        }
    }
}
