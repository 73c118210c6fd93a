/*
 * A single suspend invoke drives the request: it posts the loading state, calls ApiClient.execute
 * and then branches on output.status.
 */
package app.torrolio

import api.ApiClient
import api.ApiSuspendLambda
import app.config.SingleUseValue
import com.pelvotec.retrofit.model.member.GetTorroLioOTPCodeResponse

/**
 * Requests an TorroLio OTP token and posts the loading, success or failure state.
 */
class OtpRequestCoroutine(
    private val vm: TorroLioViewModel
) {

    suspend operator fun invoke() {
        vm._history.postValue(SingleUseValue(TorroLioLoadingState.INSTANCE))
        val response = ApiClient.instance
            .execute(1, ApiSuspendLambda(1, 2, null)) as GetTorroLioOTPCodeResponse?
        val status = response?.output?.status
        // Only status 200 counts as success; a null response, a null output or any other status
        // posts an ErrorInfo with a fixed message.
        if (status == 200) {
            // The token is posted to _transferResult before _history gets the success state; a
            // null result posts a null token.
            vm._transferResult.postValue(response?.result?.otpToken)
            vm._history.postValue(SingleUseValue(TorroLioSuccessState.INSTANCE))
        } else {
            vm._history.postValue(
                SingleUseValue(ErrorInfo("", "\u53d6\u5f97\u9a57\u8b49\u78bc\u5931\u6557", "", false))
            )
        }
    }
}
