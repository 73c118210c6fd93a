/*
 * Runs a terms request chosen by kind and reports on stepOne: TandCLoading first, then one
 * outcome, each wrapped in SingleUseValue. Kind 0 checks whether the user is new, and every other
 * kind confirms the terms. The getTermsCondInfo extension at the end uses kind 1.
 */
package app.payment

import api.ApiClient
import api.ApiSuspendLambda
import app.config.SingleUseValue
import com.pelvotec.retrofit.model.fridaywallet.CheckStatusResponse
import com.pelvotec.retrofit.model.fridaywallet.ConfirmTandCResponse
import state.TandCAccepted as TandCConfirmed
import state.Loading as TandCLoading
import state.ExistingUser as TandCNew
import state.UnknownUser as TandCRetry
import state.NewUser as TandCShowTerms
import state.TandCRejected as TandCToast

// Checks (kind 0) or confirms (other kinds) the terms status and posts the resulting state.
class TandCStatusCoroutine(private val kind: Int, private val fragmentViewModel: PaymentStepViewModel)
{
    suspend fun run()
    {
        when (kind)
        {
            0 -> {
                // TandCLoading is posted before the call, so an observer can show progress while
                // the request runs.
                fragmentViewModel.stepOne.postValue(SingleUseValue(TandCLoading))
                // isNew "N" maps to TandCNew and "Y" to TandCShowTerms; a null response or any
                // other value gives TandCRetry.
                val r = ApiClient.ApiCallerDispatcher.execute(1, ApiSuspendLambda(1, 14, null)) as CheckStatusResponse?
                when (r?.isNew) {
                    "N" -> fragmentViewModel.stepOne.postValue(SingleUseValue(TandCNew))
                    "Y" -> fragmentViewModel.stepOne.postValue(SingleUseValue(TandCShowTerms))
                    else -> fragmentViewModel.stepOne.postValue(SingleUseValue(TandCRetry))
                }
            }
            else -> {
                fragmentViewModel.stepOne.postValue(SingleUseValue(TandCLoading))
                // Only a non-null response with flag true counts as confirmed; anything else posts
                // TandCToast.
                val cr = ApiClient.ApiCallerDispatcher.execute(1, ApiSuspendLambda(1, 15, null)) as ConfirmTandCResponse?
                if (cr != null && cr.flag) {
                    fragmentViewModel.stepOne.postValue(SingleUseValue(TandCConfirmed))
                } else {
                    fragmentViewModel.stepOne.postValue(SingleUseValue(TandCToast))
                }
            }
        }
    }
}

/** Confirms the terms (the PayTaipei main page's start button); the outcome is posted on stepOne. */
suspend fun PaymentStepViewModel.getTermsCondInfo() = TandCStatusCoroutine(1, this).run()
