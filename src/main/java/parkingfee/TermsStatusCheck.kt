/*
 * Runs the terms-and-conditions checks for the parking fee home view model. Each call posts a
 * loading event and then exactly one outcome event to termsEvent, with each event wrapped in
 * SingleUseValue.
 */
package parkingfee

import com.pelvotec.retrofit.model.fridaywallet.CheckStatusResponse
import com.pelvotec.retrofit.model.fridaywallet.ConfirmTandCResponse
import mg.CheckStatusFailed
import mg.ConfirmFailed
import mg.ExistingUser
import mg.NewUser
import mg.TermsConfirmed
import mg.TermsLoading
import app.config.SingleUseValue
import api.ApiClient
import api.FridayWalletService

class TermsStatusCheck(private val viewModel: ParkingFeeHomeViewModel) {

    suspend fun checkStatus() {
        viewModel.termsEvent.postValue(SingleUseValue(TermsLoading))
        // A null response, or any isNew value other than "Y" or "N", is reported as
        // CheckStatusFailed.
        when (ApiClient.request<CheckStatusResponse>(1) { FridayWalletService.checkStatus() }?.isNew()) {
            "N" -> viewModel.termsEvent.postValue(SingleUseValue(ExistingUser))
            "Y" -> viewModel.termsEvent.postValue(SingleUseValue(NewUser))
            else -> viewModel.termsEvent.postValue(SingleUseValue(CheckStatusFailed))
        }
    }

    suspend fun confirmTerms() {
        viewModel.termsEvent.postValue(SingleUseValue(TermsLoading))
        val result = ApiClient.request<ConfirmTandCResponse>(1) { FridayWalletService.confirmTandC() }
        // A null result and a false flag both post ConfirmFailed.
        if (result?.getFlag() == true) {
            viewModel.termsEvent.postValue(SingleUseValue(TermsConfirmed))
        } else {
            viewModel.termsEvent.postValue(SingleUseValue(ConfirmFailed))
        }
    }
}
