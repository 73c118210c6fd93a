/*
 * Fetches the user's voucher overview and publishes Loading, then either VoucherListSuccess or
 * Failure, to the view model's voucher list. On a 200 status, each voucher is prepared first.
 * Offers with store_id 999 are dropped, the adapter's per-item UI state is reset, the expiry is
 * worked out, and the voucher id is mapped to its index. The unread barcodes are then attached to
 * their vouchers through that map. A type-0 entry is put first, which VoucherAdapter shows as its
 * header row.
 */
package app.tickets

import api.ApiClient
import app.analytics.DateUtil
import com.pelvotec.retrofit.model.member.GetUserAvailableVoucherResponse
import com.pelvotec.retrofit.model.member.GetUserVoucherOverviewResponse
import com.pelvotec.retrofit.model.member.UnreadBarcodeModel
import com.pelvotec.retrofit.service.MemberService
import com.pelvotec.util.LogUtil
import kotlinx.coroutines.delay
import java.util.Calendar
import java.util.HashMap
import java.util.TimeZone

class VoucherOverviewLoader(private val viewModel: EcouponViewModel) {

    suspend fun load() {
        viewModel.mutableVoucherList.postValue(ContractResult.Loading)
        val overviewResponse: GetUserVoucherOverviewResponse? = ApiClient.instance.request(1) { ApiClient.create(MemberService::class.java).getUserVoucherOverview() }
        // Waits 200 ms after the response arrives and before any result is posted.
        delay(200)

        // A null response or any status other than 200 falls to Failure.
        if (overviewResponse?.status_code == 200) {
            val map = HashMap<String, Int>()
            val vouchers = overviewResponse?.data?.userAvailableVoucher ?: emptyList()

            var index = 0
            vouchers.forEach { item ->
                item.userAvailableOffer =
                    item.userAvailableOffer?.filter { it.store_id != 999 }?.toMutableList()
                // Resetting expandHeight to 0 makes VoucherAdapter measure the card again on its
                // next bind.
                item.unreadBarcodeModels = mutableListOf()
                item.isExpand = false
                item.expandHeight = 0
                item.giftAmount = 0
                item.voucher_id?.let {
                    // Skips null and empty ids. If an id repeats, the later index replaces the
                    // earlier one, so its barcodes go only to the last voucher with that id.
                    if (it.isNotEmpty()) map[it] = index
                }

                // A voucher is expired when its parsed expiry is before the current instant. A
                // missing date or a parse failure counts as not expired, and a parse failure is
                // also logged.
                item.isExpired = try {
                    if (!item.voucher_expire_date.isNullOrEmpty()) {
                        val date =
                            DateUtil.dateTimeFormat.parse(item.voucher_expire_date)
                        date != null && date < Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei")).time
                    } else false
                } catch (e: Exception) {
                    LogUtil.exception(e)
                    false
                }
                index++
            }

            // Attach each unread barcode to the voucher it belongs to
            overviewResponse?.data?.userAvailableBarcode?.forEach { barcode ->
                barcode.barcodes?.forEach { barcodeItem ->
                    val item = UnreadBarcodeModel(barcode, barcodeItem)
                    // An id that is missing or absent from the map finds no index, so that barcode
                    // is dropped.
                    val id = item.voucher_id ?: ""
                    val voucherIndex = map[id]
                    if (voucherIndex != null && voucherIndex < vouchers.size) {
                        vouchers[voucherIndex].unreadBarcodeModels.add(item)
                    }
                }
            }

            val resultList =
                vouchers.toMutableList().apply {
                    add(
                        0,
                        GetUserAvailableVoucherResponse.Data.UserAvailableVoucher(type = 0)
                    )
                }.toList()
            viewModel.mutableVoucherList.postValue(
                VoucherListSuccess(
                    resultList
                )
            )
        } else {
            viewModel.mutableVoucherList.postValue(ContractResult.Failure)
        }
    }
}
