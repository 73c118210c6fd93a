/*
 * Drives a receipt home screen through two LiveData streams, each fed by a coroutine on
 * viewModelScope. Terms checks and confirmations through ApiHelper.FridayWallet post Event-wrapped
 * FridayWalletTandCStatus values to status. Barcode fetch and logout post ReceiptHomeStatus values
 * to homeStatus, each carrying a menu built by getServiceList for the matching login state. Every
 * public call posts Fetching before it suspends, then posts one result. loginBarcode links the
 * calls: fetchBarcode records the token, and delBarcode reuses it when logout fails, while the
 * logged-out menu's login entry calls fetchBarcode again after a successful login.
 */
package com.pelvotec.ui.receipt

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.receipt.ReceiptFragmentFactory
import app.receipt.ReceiptType
import com.pelvotec.Event
import com.pelvotec.R
import com.pelvotec.addFragment
import com.pelvotec.retrofit.ApiHelper
import com.pelvotec.ui.service.ServiceSubModel
import com.pelvotec.ui.tandc.FridayWalletTandCStatus
import com.pelvotec.util.TrackManager
import kotlinx.coroutines.launch

class ReceiptHomeViewModel :
    ViewModel() {
    private val _status = MutableLiveData<Event<FridayWalletTandCStatus>>()
    val status: LiveData<Event<FridayWalletTandCStatus>>
        get() = _status

    private val _homeStatus = MutableLiveData<ReceiptHomeStatus>()
    val homeStatus: LiveData<ReceiptHomeStatus>
        get() = _homeStatus

    /**
     * Holds the last non-empty token seen by fetchBarcode and is never cleared, even after a
     * successful logout or a Logout result; if no fetch has succeeded, a failed delBarcode builds
     * the carrier entry with an empty barcode.
     */
    private var loginBarcode = ""

    /**
     * Picks one of three results: a null response or null tandc fails, an empty tandc passes, and
     * any other value is sent in ShowTAndC. Because postValue merges posts made before the main
     * thread runs, an observer may see only the result and miss Fetching.
     */
    fun checkStatus() {
        viewModelScope.launch {
            _status.postValue(Event(FridayWalletTandCStatus.Fetching))
            val data = ApiHelper.FridayWallet.checkStatus()
            if (data?.tandc == null) {
                _status.postValue(Event(FridayWalletTandCStatus.CheckStatusFail))
            } else if (data.tandc.isEmpty()) {
                _status.postValue(Event(FridayWalletTandCStatus.CheckStatusPass))
            } else {
                _status.postValue(Event(FridayWalletTandCStatus.ShowTAndC(data.tandc)))
            }
        }
    }

    /**
     * Only a flag that is exactly true counts as success, so a null response, a null flag or false
     * all post ConfirmTAndCFail.
     */
    fun confirmTAndC() {
        viewModelScope.launch {
            _status.postValue(Event(FridayWalletTandCStatus.Fetching))
            val data = ApiHelper.FridayWallet.confirmTandC()
            if (data?.flag == true) {
                _status.postValue(Event(FridayWalletTandCStatus.ConfirmTAndCSuccess))
            } else {
                _status.postValue(Event(FridayWalletTandCStatus.ConfirmTAndCFail))
            }
        }
    }

    /**
     * Order matters: a non-empty token wins over any code. For example, an empty token with code
     * "3000" posts Logout, while an empty token with any other code, or a null response, posts
     * Error with the logged-out menu.
     */
    fun fetchBarcode() {
        viewModelScope.launch {
            _homeStatus.postValue(ReceiptHomeStatus.Fetching)
            val data = ApiHelper.FridayWallet.checkElectronicReceipt()
            if (data?.barcodeToken?.isNotEmpty() == true) {
                loginBarcode = data.barcodeToken
                _homeStatus.postValue(
                    ReceiptHomeStatus.Login(data.barcodeToken, getServiceList(true, data.barcodeToken)))
            } else if (data?.code == "3000") {
                _homeStatus.postValue(ReceiptHomeStatus.Logout(getServiceList(false)))
            } else {
                _homeStatus.postValue(ReceiptHomeStatus.Error(getServiceList(false)))
            }
        }
    }

    /**
     * Code "0000" posts Logout with the second argument set to true; fetchBarcode never sets that
     * argument. Any other outcome posts Error with the logged-in menu rebuilt from loginBarcode.
     */
    fun delBarcode() {
        viewModelScope.launch {
            _homeStatus.postValue(ReceiptHomeStatus.Fetching)
            val data = ApiHelper.FridayWallet.logoutElectronicReceipt()
            if (data?.code == "0000") {
                _homeStatus.postValue(ReceiptHomeStatus.Logout(getServiceList(false), true))
            } else {
                // logout failed, so the carrier is still logged in
                _homeStatus.postValue(ReceiptHomeStatus.Error(getServiceList(true, loginBarcode)))
            }
        }
    }

    /**
     * Returns four entries in a fixed order. Only the first entry changes its target with isLogin,
     * and the other three open the same fragment in both states but send a different tracking
     * label. isLogin and barcode are captured when the list is built, so a listener keeps those
     * values even if the state changes later.
     */
    private fun getServiceList(isLogin: Boolean, barcode: String = ""): List<ServiceSubModel> {
        val serviceList = mutableListOf<ServiceSubModel>()

        serviceList.add(
            if (isLogin) {
                ServiceSubModel(
                    title = "發票載具紀錄",
                    iconRes = R.drawable.ic_electronic_receipt,
                    listener = { context, _ ->
                        (context as FragmentActivity).addFragment(
                            ReceiptFragmentFactory.newInstance(receiptType = ReceiptType.Carrier, receiptBarcode = barcode))
                        TrackManager.event(
                            "Life",
                            "CLICK",
                            "button",
                            "登入載具-Menu_發票載具紀錄")
                    })
            } else {
                ServiceSubModel(
                    title = "發票載具",
                    iconRes = R.drawable.ic_electronic_receipt,
                    listener = { context, _ ->
                        (context as FragmentActivity).addFragment(
                            ReceiptLoginFragment.newInstance().apply {
                                // A successful login calls fetchBarcode on this ViewModel, which
                                // replaces homeStatus with the logged-in state and menu.
                                this.setSuccessLoginListener {
                                    fetchBarcode()
                                }
                            })
                        TrackManager.event(
                            "Life",
                            "CLICK",
                            "button",
                            "未登入載具-Menu_發票載具")
                    })
            })

        serviceList.add(
            ServiceSubModel(
                title = "掃描紙本",
                iconRes = R.drawable.ic_scan_receipt,
                listener = { context, _ ->
                    (context as FragmentActivity).addFragment(
                        ReceiptScanFragment.newInstance())
                    if (isLogin) {
                        TrackManager.event(
                            "Life",
                            "CLICK",
                            "button",
                            "登入載具-Menu_掃描紙本")
                    } else {
                        TrackManager.event(
                            "Life",
                            "CLICK",
                            "button",
                            "未登入載具-Menu_掃描紙本")
                    }
                }))

        serviceList.add(
            ServiceSubModel(
                title = "手動對獎",
                iconRes = R.drawable.ic_receipt_redeem,
                listener = { context, _ ->
                    (context as FragmentActivity).addFragment(
                        ReceiptRedeemFragment.newInstance())
                    if (isLogin) {
                        TrackManager.event(
                            "Life",
                            "CLICK",
                            "button",
                            "登入載具-Menu_手動對獎")
                    } else {
                        TrackManager.event(
                            "Life",
                            "CLICK",
                            "button",
                            "未登入載具-Menu_手動對獎")
                    }
                }))

        serviceList.add(
            ServiceSubModel(
                title = "開獎號碼",
                iconRes = R.drawable.ic_winning_receipt_number,
                listener = { context, _ ->
                    (context as FragmentActivity).addFragment(
                        ReceiptWinningNumberFragment.newInstance())
                    if (isLogin) {
                        TrackManager.event(
                            "Life",
                            "CLICK",
                            "button",
                            "登入載具-Menu_開獎號碼")
                    } else {
                        TrackManager.event(
                            "Life",
                            "CLICK",
                            "button",
                            "未登入載具-Menu_開獎號碼")
                    }
                }))

        return serviceList
    }
}
