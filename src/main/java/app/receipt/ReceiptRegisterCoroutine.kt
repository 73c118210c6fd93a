/*
 * Sends the carrier login or registration request and reports progress and outcome as one-shot
 * LoginErrorType values on the view model's statusSource. Each path posts LOADING, awaits
 * ApiClient.dispatcher.call, then posts exactly one outcome. A null response has a null code, so
 * it always ends in the failure value.
 */
package app.receipt

import api.ApiClient
import api.RemoteCall
import app.config.SingleUseValue
import kotlinx.coroutines.CoroutineScope
import com.pelvotec.retrofit.model.fridaywallet.LoginElectronicReceiptResponse
import com.pelvotec.retrofit.model.fridaywallet.RegisterElectronicReceiptResponse

/**
 * Login succeeds only on code "0000"; any other code, or no response, posts LOGIN_FAILURE.
 */
internal suspend fun CarrierLoginViewModel.loginReceipt(account: String, password: String) {
    statusSource.postValue(SingleUseValue(LoginErrorType.LOADING))
    // a non-empty password is sent as the hex codes of its characters
    ApiClient.dispatcher.call<LoginElectronicReceiptResponse>(
        1,
        RemoteCall(account, password.takeIf {
            // Each character becomes its hex code with no padding, so "ab" is sent as "6162".
            it.isEmpty()
        } ?: password.toCharArray().fold(StringBuilder()) { acc, c ->
            acc.append(Integer.toHexString(c.code))
        }.toString(), null, 7)
    ).let { response ->
        if (response?.code == "0000") {
            statusSource.postValue(SingleUseValue(LoginErrorType.LOGIN_SUCCESS))
        } else {
            statusSource.postValue(SingleUseValue(LoginErrorType.LOGIN_FAILURE))
        }
    }
}

/**
 * Unlike login, the password is sent unchanged.
 */
internal suspend fun CarrierLoginViewModel.registerReceipt(account: String, password: String) {
    statusSource.postValue(SingleUseValue(LoginErrorType.LOADING))
    ApiClient.dispatcher.call<RegisterElectronicReceiptResponse>(
        1,
        RemoteCall(account, password, null, 10)
    ).let { response ->
        statusSource.postValue(
            if (response?.code == "200") {
                SingleUseValue(LoginErrorType.REGISTER_SUCCESS)
            } else if (response?.code == "906") {
                SingleUseValue(LoginErrorType.ALREADY_REGISTERED)
            } else {
                SingleUseValue(LoginErrorType.REGISTER_FAILURE)
            }
        )
    }

}

/**
 * The e-invoice carrier's login (mode 0) or registration (any other mode) as ReceiptLoginLambda
 * launches it in the view model's scope, with the phone or barcode and the password or email.
 */
class ReceiptRegisterCoroutine(
    private val viewModel: CarrierLoginViewModel,
    private val account: String,
    private val secret: String,
    continuation: kotlin.coroutines.Continuation<*>?,
    private val mode: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Mode 0 logs in; every other mode registers, with secret passed as the password.
        if (mode == 0) viewModel.loginReceipt(account, secret) else viewModel.registerReceipt(account, secret)
    }
}
