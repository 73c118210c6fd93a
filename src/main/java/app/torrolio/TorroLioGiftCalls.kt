package app.torrolio

import androidx.lifecycle.viewModelScope
import api.ApiClient
import app.api.DspMiddleApi
import app.api.SuperAppApi
import com.pelvotec.retrofit.model.member.TransferTorroLioWithOTPRequest
import kotlinx.coroutines.launch

/**
 * The two calls of a coin gift for [TorroLioViewModel.getVerificationCode] and
 * [TorroLioViewModel.giftTorroLio]: the OTP request keeps its token in _transferResult and starts
 * the 300-second countdown on statusCode; the transfer with the entered code posts the share
 * message to history on success, or an error text to transferError.
 */
fun requestTorroLioOtp(vm: TorroLioViewModel) {
    vm.viewModelScope.launch {
        vm._isLoading.postValue(true)
        val response = runCatching { ApiClient.create(SuperAppApi::class.java).getTorroLioOtpCode().body() }.getOrNull()
        vm._isLoading.postValue(false)
        if (response?.output?.status == 200) {
            vm._transferResult.postValue(response.result?.otpToken)
            countdown(vm)
        } else {
            vm._transferError.postValue("取得驗證碼失敗")
        }
    }
}

fun transferTorroLioWithOtp(vm: TorroLioViewModel, receiverMsisdn: String, amount: Int, otpCode: String) {
    vm.viewModelScope.launch {
        vm._isLoading.postValue(true)
        val request = TransferTorroLioWithOTPRequest(
            TransferTorroLioWithOTPRequest.Transfer(receiverMsisdn, amount, vm._transferResult.value as String?, otpCode)
        )
        val response = runCatching { ApiClient.create(DspMiddleApi::class.java).doTransferTorroLioWithOtp(request).body() }.getOrNull()
        vm._isLoading.postValue(false)
        if (response?.output?.status == 200) {
            vm._history.postValue("嗨！我剛剛送了星辰幣給你～快打開星辰樂享APP，兌換您想要的商品或優惠吧！立即下載或開啟APP")
        } else {
            vm._transferError.postValue(response?.result?.error?.content ?: "系統繁忙中，請稍後在試")
        }
    }
}
