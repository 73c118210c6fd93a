package app.receipt

import com.pelvotec.ui.receipt.ReceiptLoginViewModel
import api.ApiClient
import com.pelvotec.retrofit.model.fridaywallet.CheckStatusResponse
import com.pelvotec.retrofit.model.fridaywallet.ConfirmTandCResponse
import com.pelvotec.retrofit.model.fridaywallet.LoginElectronicReceiptResponse
import app.config.SingleUseValue
import state.Awarded
import state.ExistingUser
import state.Loading
import state.NewUser
import state.TandCAccepted
import state.TandCRejected
import state.TandCText
import state.UnknownUser

/**
 * Every call posts Loading first, then exactly one outcome to the same LiveData, so observers can
 * clear the spinner.
 */
class ReceiptLoginCoroutine(private val viewModel: ReceiptLoginViewModel) {
    /**
     * Checks whether the user's account is new and posts the matching status.
     */
    suspend fun checkStatus() {
        viewModel.status.postValue(SingleUseValue(Loading))
        val response: CheckStatusResponse? = ApiClient.request(1) { ApiClient.service.checkStatus() }
        // A null response or any value other than "Y" or "N" is reported as UnknownUser.
        when (response?.isNew) {
            "N" -> viewModel.status.postValue(SingleUseValue(ExistingUser))
            "Y" -> viewModel.status.postValue(SingleUseValue(NewUser))
            else -> viewModel.status.postValue(SingleUseValue(UnknownUser))
        }
    }

    suspend fun confirmTandC() {
        viewModel.status.postValue(SingleUseValue(Loading))
        val response: ConfirmTandCResponse? = ApiClient.request(1) { ApiClient.service.confirmTandC() }
        // A flag that is false or null, or a failed request, is treated as rejection.
        if (response?.flag == true) {
            viewModel.status.postValue(SingleUseValue(TandCAccepted))
        } else {
            viewModel.status.postValue(SingleUseValue(TandCRejected))
        }
    }

    suspend fun confirmAward() {
        viewModel.award.postValue(SingleUseValue(Loading))
        // Uses the same confirm call as confirmTandC but posts to award, so the award observer
        // sees Awarded instead of TandCAccepted.
        val response: ConfirmTandCResponse? = ApiClient.request(1) { ApiClient.service.confirmTandC() }
        if (response?.flag == true) {
            viewModel.award.postValue(SingleUseValue(Awarded))
        } else {
            viewModel.award.postValue(SingleUseValue(TandCRejected))
        }
    }

    suspend fun loginElectronicReceipt() {
        viewModel.result.postValue(LoginLoadingState)

        val response: LoginElectronicReceiptResponse? =
            ApiClient.request(1) { ApiClient.service.loginElectronicReceipt() }

        // Only code "0000" counts as success; the items are built with the error flag false here
        // and true otherwise.
        if (response?.code == "0000") {
            val userPoint = ""
            val items = viewModel.buildItems(userPoint, false)
            viewModel.result.postValue(LogoutEvent(items))
            // The status update runs after LogoutEvent is posted, so the screen changes even if
            // this request fails.
            ApiClient.request(1) { ApiClient.service.updateStatus("N") }
        } else {
            val userPoint = ""
            val items = viewModel.buildItems(userPoint, true)
            viewModel.result.postValue(ServiceListErrorState(items))
        }
    }

    suspend fun loadTandC() {
        viewModel.invoice.postValue(SingleUseValue(Loading))
        val response: CheckStatusResponse? = ApiClient.request(1) { ApiClient.service.checkStatus() }
        // A failed request yields an empty terms text rather than no result.
        viewModel.invoice.postValue(SingleUseValue(TandCText(response?.tandc.orEmpty())))
    }
}
