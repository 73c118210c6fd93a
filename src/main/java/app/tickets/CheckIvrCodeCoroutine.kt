/*
 * Checks one IVR code against the ticket service and reports the outcome. The outcome is posted to
 * the view model's mutableScanState as an IvrCheckResult. Each run posts exactly one result.
 */
package app.tickets

import api.ApiClient
import com.pelvotec.retrofit.ServiceFactory
import com.pelvotec.retrofit.model.member.CheckTicketIvrCodeResponse

class CheckIvrCodeCoroutine(
    private val ivrCode: String,
    private val viewModel: EcouponViewModel
) {
    suspend fun run() {
        val scanState = viewModel.mutableScanState

        val responseRaw = ApiClient.ApiCallerDispatcher.call<CheckTicketIvrCodeResponse>(1) {
            ServiceFactory.DRAREVEX_SERVICE.checkTicketIvrCode(ivrCode)
        }
        // A null response counts as an invalid code.
        val response = (responseRaw as CheckTicketIvrCodeResponse?)

        // Comparing with true folds a null response, null result or null isValid into the failure
        // branch. Only an explicit true reports STORE_SUCCESS, and in that case the checked code
        // is kept.
        when (response?.result?.isValid == true) {
            true -> {
                scanState.postValue(
                    IvrCheckResult(ExchangeResultType.STORE_SUCCESS, ivrCode)
                )
            }

            false -> {
                scanState.postValue(
                    IvrCheckResult(ExchangeResultType.STORE_FAIL, "")
                )
            }
        }
    }
}
