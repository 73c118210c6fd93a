package app.receipt

import api.ApiClient
import api.ApiSuspendLambda
import app.api.FridayWalletApi
import com.pelvotec.retrofit.model.fridaywallet.CheckStatusResponse
import com.pelvotec.retrofit.model.fridaywallet.ConfirmTandCResponse
import com.pelvotec.retrofit.model.fridaywallet.LoginElectronicReceiptResponse
import app.config.SingleUseValue
import invoice.ReceiptViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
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
 * clear the spinner. Launched with a mode: 1 (the terms page's 開始使用) and 2 terms confirmation,
 * 3 carrier logout, 4 terms text, any other the award confirmation; the status check is
 * ReceiptViewModel.login's.
 */
class ReceiptLoginCoroutine(
    private val viewModel: ReceiptViewModel,
    continuation: Continuation<*>?,
    private val mode: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            1, 2 -> confirmTandC()
            3 -> loginElectronicReceipt()
            4 -> loadTandC()
            else -> confirmAward()
        }
    }

    /**
     * Checks whether the user's account is new and posts the matching status.
     */
    suspend fun checkStatus() {
        viewModel.status.postValue(SingleUseValue(Loading))
        val response: CheckStatusResponse? = ApiClient.request(1, ApiSuspendLambda(1, 14, null))
        // A null response or any value other than "Y" or "N" is reported as UnknownUser.
        when (response?.isNew) {
            "N" -> viewModel.status.postValue(SingleUseValue(ExistingUser))
            "Y" -> viewModel.status.postValue(SingleUseValue(NewUser))
            else -> viewModel.status.postValue(SingleUseValue(UnknownUser))
        }
    }

    suspend fun confirmTandC() {
        viewModel.status.postValue(SingleUseValue(Loading))
        val response: ConfirmTandCResponse? = ApiClient.request(1, ApiSuspendLambda(1, 15, null))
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
        val response: ConfirmTandCResponse? = ApiClient.request(1, ApiSuspendLambda(1, 15, null))
        if (response?.flag == true) {
            viewModel.award.postValue(SingleUseValue(Awarded))
        } else {
            viewModel.award.postValue(SingleUseValue(TandCRejected))
        }
    }

    suspend fun loginElectronicReceipt() {
        viewModel.result.postValue(LoginLoadingState)

        val response: LoginElectronicReceiptResponse? =
            ApiClient.request(1, ApiSuspendLambda(1, 17, null))

        // Only code "0000" counts as success; the items are built with the error flag false here
        // and true otherwise.
        if (response?.code == "0000") {
            val userPoint = ""
            val items = viewModel.buildItems(userPoint, false)
            viewModel.result.postValue(Logout(items))
            // The status update runs after Logout is posted, so the screen changes even if
            // this request fails.
            ApiClient.request(1) { ApiClient.create(FridayWalletApi::class.java).updateStatus("N") }
        } else {
            val userPoint = ""
            val items = viewModel.buildItems(userPoint, true)
            viewModel.result.postValue(ServiceListErrorState(items))
        }
    }

    suspend fun loadTandC() {
        viewModel.invoice.postValue(SingleUseValue(Loading))
        val response: CheckStatusResponse? = ApiClient.request(1, ApiSuspendLambda(1, 14, null))
        // A failed request yields an empty terms text rather than no result.
        viewModel.invoice.postValue(SingleUseValue(TandCText(response?.tandc.orEmpty())))
    }
}
