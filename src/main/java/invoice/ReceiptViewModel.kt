package invoice

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.AppUtils
import app.config.SingleUseValue
import app.receipt.ReceiptFragmentFactory
import app.receipt.ReceiptMenuClickAction
import app.receipt.ReceiptType
import com.pelvotec.ui.receipt.ReceiptLoginFragment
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

    /** The activity the menu entries open their pages on (ReceiptHomeFragment sets it). */
    var host: FragmentActivity? = null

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
                        barcode, menu(true, barcode), data.agree == "Y",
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
    fun buildItems(barcode: String, isLogin: Boolean): MutableList<Any?> = menu(isLogin, barcode).toMutableList()

    private fun menu(isLogin: Boolean, barcode: String = ""): List<ServiceSubModel> {
        val prefix = if (isLogin) "登入載具-Menu_" else "未登入載具-Menu_"
        return listOf(
            // The carrier's records, or the carrier login (after which the home is loaded again).
            if (isLogin) ServiceSubModel("發票載具紀錄", R.drawable.ic_electronic_receipt, trackingName = prefix + "發票載具紀錄",
                listener = open { activity, _ -> AppUtils.addFragment(activity as FragmentActivity, ReceiptFragmentFactory.newInstance(receiptType = ReceiptType.Carrier, receiptBarcode = barcode)) })
            else ServiceSubModel("發票載具", R.drawable.ic_electronic_receipt, trackingName = prefix + "發票載具",
                listener = open { activity, _ -> AppUtils.addFragment(activity as FragmentActivity, ReceiptLoginFragment().apply { dataTracker = { reload() } }) }),
            ServiceSubModel("掃描紙本", R.drawable.ic_scan_receipt, trackingName = prefix + "掃描紙本", listener = open(ReceiptMenuClickAction(isLogin, 0))),
            ServiceSubModel("手動對獎", R.drawable.ic_receipt_redeem, trackingName = prefix + "手動對獎", listener = open(ReceiptMenuClickAction(isLogin, 1))),
            ServiceSubModel("開獎號碼", R.drawable.ic_winning_receipt_number, trackingName = prefix + "開獎號碼", listener = open(ReceiptMenuClickAction(isLogin, 2))),
        )
    }

    /** A menu entry's tap: [action] opens its page on [host]. */
    private fun open(action: (Context, ServiceSubModel?) -> Unit): (ServiceSubModel, ServiceSubModel?) -> Unit =
        { item, _ -> host?.let { action(it, item) } }
}
