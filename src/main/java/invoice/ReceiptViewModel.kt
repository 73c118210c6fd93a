package invoice

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.SingleUseValue
import app.receipt.ReceiptHomeUiState
import app.receipt.ReceiptLoginCoroutine
import app.service.ServiceSubModel
import com.pelvotec.R
import com.pelvotec.retrofit.ApiHelper
import kotlinx.coroutines.launch
import state.ReceiptLoginState

/**
 * The e-invoice home (ReceiptHomeFragment): [status] carries the carrier's status and terms answers,
 * [award] the award confirmation, [invoice] the terms text, each once (ReceiptLoginCoroutine posts
 * them); [result] carries what the home shows: loading, the signed-in carrier with its menu, an error
 * or the signed-out menu.
 */
class ReceiptViewModel : ViewModel() {
    val status = MutableLiveData<SingleUseValue<ReceiptLoginState>>()
    val award = MutableLiveData<SingleUseValue<ReceiptLoginState>>()
    val invoice = MutableLiveData<SingleUseValue<ReceiptLoginState>>()
    val result = MutableLiveData<Any?>()

    /** The status check that decides between the signed-in and signed-out home. */
    suspend fun login() {
        ReceiptLoginCoroutine(this, null, 1).checkStatus()
    }

    /** Loads the carrier: a barcode token means signed in, code 3000 signed out. */
    fun prepareHome() {
        viewModelScope.launch {
            result.postValue(ReceiptHomeUiState.Loading)
            val data = ApiHelper.FridayWallet.checkElectronicReceipt()
            val barcode = data?.barcodeToken
            if (!barcode.isNullOrEmpty()) {
                result.postValue(
                    ReceiptHomeUiState.Model(
                        barcode, menu(true), data.agree == "Y",
                        data.barcodeStatus != null && data.barcodeStatus != "1",
                    )
                )
            } else if (data?.code == "3000") {
                result.postValue(ReceiptHomeUiState.Clear(menu(false)))
            } else {
                result.postValue(ReceiptHomeUiState.Error(menu(false)))
            }
        }
    }

    /** After a carrier login elsewhere, the home is loaded again. */
    fun reload() = prepareHome()

    /** The home's menu; [isLogin] picks the carrier record entry over the carrier login entry. */
    fun buildItems(barcode: String, isLogin: Boolean): MutableList<Any?> = menu(isLogin).toMutableList()

    private fun menu(isLogin: Boolean): List<ServiceSubModel> {
        val prefix = if (isLogin) "登入載具-Menu_" else "未登入載具-Menu_"
        return listOf(
            if (isLogin) ServiceSubModel("發票載具紀錄", R.drawable.ic_electronic_receipt, trackingName = prefix + "發票載具紀錄")
            else ServiceSubModel("發票載具", R.drawable.ic_electronic_receipt, trackingName = prefix + "發票載具"),
            ServiceSubModel("掃描紙本", R.drawable.ic_scan_receipt, trackingName = prefix + "掃描紙本"),
            ServiceSubModel("手動對獎", R.drawable.ic_receipt_redeem, trackingName = prefix + "手動對獎"),
            ServiceSubModel("開獎號碼", R.drawable.ic_winning_receipt_number, trackingName = prefix + "開獎號碼"),
        )
    }
}
