package app.torrolio

import api.ApiClient
import api.transferTorroLioWithOtpCall
import app.config.SingleUseValue
import com.pelvotec.retrofit.model.member.TransferTorroLioWithOTPResponse

/**
 * Posts a loading state, sends the transfer and maps the response code to one single-use history
 * state. A null response or code falls to the generic error branch.
 */
suspend fun TorroLioViewModel.transferTorroLio(receiverMsisdn: String, amount: Int, memo: String) {
  _history.postValue(SingleUseValue(TorroLioLoadingState.INSTANCE))
  // A null or non-string _transferResult becomes an empty source account rather than failing the
  // cast.
  val sourceAccount = _transferResult.value as String? ?: ""
  // The request takes the receiver, the amount, the OTP token and the typed code, in that order.
  val call: suspend () -> Any? = { transferTorroLioWithOtpCall(receiverMsisdn, amount, sourceAccount, memo) }
  val response = ApiClient.client.runWithRetry(1, call) as TransferTorroLioWithOTPResponse?

  when (response?.result?.responseCode) {
    "200" -> {
      // Code "200" posts TorroLioRetryState, not a success state.
      _history.postValue(SingleUseValue(TorroLioRetryState.INSTANCE))
    }
    "1010090000", "6000A2E0", "6000A2E2", "6000A2E1", "J000G5E0", "J000G5E1", "9003" -> {
      _history.postValue(SingleUseValue(TorroLioErrorState.INSTANCE))
    }
    else -> {
      // Defaults shown for any unlisted code, a null response or an error block with missing
      // fields.
      var title = "系統繁忙中"
      var content = "請稍後在試"
      var trackItemName = "系統繁忙中_我知道了"
      var isBackToInfo = false
      if (response?.output?.status == 999) {
        // Status 999 carries its own error texts; missing ones fall back to the defaults
        response?.result?.error?.let { error ->
          title = error.title ?: title
          content = error.content ?: content
          trackItemName = error.trackItemName ?: trackItemName
          isBackToInfo = error.isBackToInfo ?: isBackToInfo
        }
        _history.postValue(SingleUseValue(ErrorInfo(title, content, trackItemName, isBackToInfo)))
      } else {
        // Without status 999 the defaults are always shown, even if the response carries error
        // texts.
        _history.postValue(SingleUseValue(ErrorInfo(title, content, trackItemName, isBackToInfo)))
      }
    }
  }
}
