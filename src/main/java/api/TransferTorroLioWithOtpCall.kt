/*
 * Sends an OTP-confirmed transfer: the four values are nested in
 * TransferTorroLioWithOTPRequest.Transfer and posted through the otpService slot, whose address
 * depends on SessionState.version when that slot is first built.
 */
package api

import com.pelvotec.retrofit.model.member.TransferTorroLioWithOTPRequest

internal suspend fun transferTorroLioWithOtpCall(
    fromKdId: String,
    transferAmount: Int,
    toKdId: String,
    otpCode: String
): Any? {
    val api = ApiServices.getOtpApi()
    val request = TransferTorroLioWithOTPRequest(
        TransferTorroLioWithOTPRequest.Transfer(
            fromKdId,
            transferAmount,
            toKdId,
            otpCode,
        )
    )
    return api.doTransferTorroLioWithOtp(request)
}
