/*
 * Loads e-coupon tickets and coffee vouchers through ApiHelper.Member inside viewModelScope
 * coroutines, and handles checking and redeeming scanned ticket codes. Results go out on three
 * LiveData streams: the ticket list, the voucher list and the scan state. Each request posts a
 * fetching state first, then a success or failure state. Voucher loading changes the response
 * objects in place: it filters offers, resets per-item view state, attaches unread barcodes to
 * vouchers by voucher id, and puts an empty item at the front of the list.
 */
package com.pelvotec.ui.tickets

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvotec.retrofit.ApiHelper
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse.Ecoupon
import com.pelvotec.retrofit.model.member.GetUserAvailableVoucherResponse.Data.UserAvailableVoucher
import com.pelvotec.retrofit.model.member.GetUserAvailableVoucherResponse.Data.UserAvailableVoucher.UserAvailableOffer
import com.pelvotec.retrofit.model.member.UnreadBarcodeModel
import com.pelvotec.util.CalendarUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TicketsViewModel : ViewModel() {
    private val _ticketStatus = MutableLiveData<TicketsStatus>()
    val ticketStatus: LiveData<TicketsStatus> = _ticketStatus
    private val _coffeeVoucherStatus = MutableLiveData<CoffeeVoucherStatus>()
    val coffeeVoucherStatus: LiveData<CoffeeVoucherStatus> = _coffeeVoucherStatus
    private val _ticketScanData = MutableLiveData<TicketScanData>()
    val tickScanData: LiveData<TicketScanData> = _ticketScanData

    /**
     * postValue lets these methods run from any thread. The value reaches observers later on the
     * main thread, and if several values are posted before that, observers only see the last one.
     */
    fun initCodeScanStatus() {
        _ticketScanData.postValue(TicketScanData(TicketScanStatus.INIT))
    }

    fun setScanStatus(scanData: TicketScanData) {
        _ticketScanData.postValue(scanData)
    }

    fun checkExchangeScanCode(code: String) {
        // FETCHING is posted before the coroutine starts. If the response arrives fast enough,
        // this post and the result post can merge, and observers may never see FETCHING.
        _ticketScanData.postValue(TicketScanData(TicketScanStatus.FETCHING))
        viewModelScope.launch {
            val response = ApiHelper.Member.checkTicketIvrCode(code)
            // A null response, a null result and isValid false all lead to STORE_FAIL. On failure
            // the scanned code is replaced with an empty string.
            if (response?.result?.isValid == true) {
                _ticketScanData.postValue(TicketScanData(TicketScanStatus.STORE_SUCCESS, code))
            } else {
                _ticketScanData.postValue(TicketScanData(TicketScanStatus.STORE_FAIL, ""))
            }
        }
    }

    fun exchangeTicket(partnerPrefix: String, snCode: String, code: String) {
        _ticketScanData.postValue(TicketScanData(TicketScanStatus.FETCHING))
        viewModelScope.launch {
            val response = ApiHelper.Member.markScanCouponTickets(partnerPrefix, snCode, code)
            // Because of the safe call, a null response gives null != 0, so it counts as
            // EXCHANGE_FAIL. Only a result_code of exactly 0 counts as success.
            if (response?.result_code != 0) {
                _ticketScanData.postValue(TicketScanData(TicketScanStatus.EXCHANGE_FAIL))
            } else {
                _ticketScanData.postValue(TicketScanData(TicketScanStatus.EXCHANGE_SUCCESS))
            }
        }
    }

    fun getECouponTickets() {
        viewModelScope.launch {
            _ticketStatus.postValue(TicketsStatus.Fetching)
            // Fetching stays posted for at least 300 ms before the request is sent.
            delay(300)
            val response = ApiHelper.Member.getECouponTickets()
            // This check stops at the first true condition, so ecoupons is only read once
            // result_code equals 0, which means the response is not null.
            if (response?.result_code != 0 || response.ecoupons == null) {
                _ticketStatus.postValue(TicketsStatus.Failed)
            } else {
                // The same list is scanned once for each of the three labels. An item whose label
                // matches none of them is left out of the result.
                val successStatus = TicketsStatus.Success(
                    getECouponTypeTickets(
                        response.ecoupons!!,
                        "兌換券"
                    ),
                    getECouponTypeTickets(
                        response.ecoupons!!,
                        "折價券"
                    ),
                    getECouponTypeTickets(
                        response.ecoupons!!,
                        "遠傳搶付"
                    )
                )
                _ticketStatus.postValue(successStatus)
            }
        }
    }

    /**
     * Labels are compared by exact string match and each call returns a new list. For example, if
     * the items are labeled [A, B, A], asking for A returns the first and third items in that
     * order.
     */
    private fun getECouponTypeTickets(
        list: List<Ecoupon>,
        type: String
    ): MutableList<Ecoupon> {
        val typeTicketsList = ArrayList<Ecoupon>()
        for (item in list) {
            if (item.display_label == type) {
                typeTicketsList.add(item)
            } else if (item.display_label == "遠傳幣兌換" && type == "兌換券") {
                // 遠傳幣兌換 == 兌換券
                typeTicketsList.add(item)
            } else if (item.display_label == "折扣夥伴" && type == "折價券") {
                // 折扣夥伴 == 折價券
                typeTicketsList.add(item)
            }
        }
        return typeTicketsList
    }


    fun getCoffeeVouchers() {
        viewModelScope.launch {
            _coffeeVoucherStatus.postValue(CoffeeVoucherStatus.Fetching)
            val response = ApiHelper.Member.getUserVoucherOverview()
            // Here the delay comes after the request, unlike in the e-coupon path.
            delay(200)
            if (response?.status_code != 200 || response == null) {
                _coffeeVoucherStatus.postValue(CoffeeVoucherStatus.Failed)
            } else {
                val vouchersMap = HashMap<String, Int>()
                val vouchers =
                    response.data?.userAvailableVoucher ?: ArrayList()
                // On every load, offers with store_id 999 are removed before the product text is
                // built, and the expand and barcode state is reset.
                vouchers.forEachIndexed { index, voucher ->
                    voucher.userAvailableOffer =
                        voucher.userAvailableOffer?.filter { offer -> offer.store_id != 999 }
                    voucher.unreadBarcodeModels = ArrayList()
                    voucher.isExpand = false
                    voucher.expandHeight = 0
                    voucher.userAvailableProduct = composeAvailableCoffeeProduct(
                        voucher.userAvailableOffer ?: ArrayList()
                    )
                    // Init giftAmount
                    voucher.giftAmount = 0
                    // vouchersMap links each voucher id to its index in vouchers. A null or empty
                    // id is not added, so that voucher never gets barcodes. If an id appears
                    // twice, the later index replaces the earlier one.
                    val currentVoucherId = voucher.voucher_id
                    currentVoucherId?.let {
                        if (currentVoucherId.isNotEmpty()) {
                            vouchersMap[currentVoucherId] = index
                        }
                    }
                    voucher.isExpired =
                        CalendarUtil.isCoffeeVoucherExpired(voucher.voucher_expire_date)
                }
                val unreadBarcodeList =
                    response.data?.userAvailableBarcode ?: ArrayList()

                for (unreadBarcode in unreadBarcodeList) {
                    unreadBarcode.barcodes?.let {
                        for (barcode in it) {
                            // Each barcode in a group becomes its own model. A group with three
                            // barcodes adds three models to the matching voucher. Barcodes whose
                            // voucher id is missing or unknown are dropped.
                            val unreadBarcodeModel = UnreadBarcodeModel(unreadBarcode, barcode)
                            val currentUnreadVoucherId =
                                unreadBarcodeModel.voucher_id ?: ""
                            val currentPosition = vouchersMap[currentUnreadVoucherId]
                            if (currentPosition != null && currentPosition < vouchers.size) {
                                vouchers[currentPosition].unreadBarcodeModels += unreadBarcodeModel
                            }
                        }
                    }
                }
                val mutableList = vouchers.toMutableList()
                // Adding an empty item as a fixed item.
                mutableList.add(0,UserAvailableVoucher())
                val informationImg = mutableList.toList()
                _coffeeVoucherStatus.postValue(CoffeeVoucherStatus.Success(informationImg))
            }
        }
    }

    /**
     * Builds one line per store, in the order each store first appears. For example, offers (1, S,
     * A), (2, T, B), (1, S, C) give "S：A、C\nT：B\n". Offers with a null store_id are skipped, and
     * an empty input gives an empty string.
     */
    private fun composeAvailableCoffeeProduct(product: List<UserAvailableOffer>): String {
        val storeHashMap = LinkedHashMap<Int, String>()
        for (item in product) {
            item.store_id?.let { storeId ->
                val currentPickupText = storeHashMap[storeId]
                if (currentPickupText == null || currentPickupText.isEmpty()) {
                    storeHashMap[storeId] =
                        "${item.store_short_display_name}：${item.prod_display_name}"
                } else {
                    storeHashMap[storeId] = storeHashMap[storeId] + "、" + item.prod_display_name
                }
            }
        }
        val sb = StringBuilder()
        // Every line ends with a newline, including the last one.
        for ((_, value) in storeHashMap) {
            sb.append(value).append("\n")
        }
        return sb.toString()
    }
}
