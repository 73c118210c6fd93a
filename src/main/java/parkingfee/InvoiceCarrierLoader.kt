/*
 * Fetches the newest invoiced parking fee record for one car, sets its carrierText and posts it to
 * the detail view model. It waits a second, sends the history query, takes the first record and
 * reads that record's first invoice; no response or an empty list posts null.
 */
package parkingfee

import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeHistoryParameter
import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeHistoryResponse
import com.google.gson.Gson
import kotlinx.coroutines.delay
import api.ApiClient
import api.ApiCallContinuation
import com.pelvotec.ui.parking.ParkingFeeDetailViewModel

suspend fun loadInvoiceCarrier(carNo: String, viewModel: ParkingFeeDetailViewModel) {
    delay(1000L)
    // get history
    val payloadData = Gson().toJson(QueryParkingFeeHistoryParameter.PayloadData(
        content = QueryParkingFeeHistoryParameter.PayloadData.Content(hasInvoiceResult = "Y", carId = carNo))
    )
    val historyData = (ApiClient.dispatch<QueryParkingFeeHistoryResponse>(1, ApiCallContinuation(payloadData, null, 15)) as QueryParkingFeeHistoryResponse?)
        ?.responseDataObject
        ?.result?.data
        ?.firstOrNull()
        ?.apply {
            // Type "2" takes a donation unit name; every other case, including no invoices at all,
            // goes to the carrier branch.
            if (this.invoiceList?.firstOrNull()?.invoiceType == "2") {
                var str = ""
                // The check above already found a first invoice, so the force is sound; an
                // unlisted code leaves the text empty.
                when (this.invoiceList!!.first().donationUnit) {
                    "402" -> str = "財團法人中華民國自閉症基金會"
                    "999" -> str = "中華民國老人福利推動聯盟"
                    "8585" -> str = "財團法人台灣兒童暨家庭扶助基金會"
                    "8999" -> str = "社團法人中華民國荒野保護協會"
                    "13579" -> str = "財團法人陽光社會福利基金會"
                    "17930" -> str = "社團法人台灣環境資訊協會"
                    "25885" -> str = "財團法人伊甸社會福利基金會"
                    "55135" -> str = "中華民國紅十字會總會"
                    "788595" -> str = "財團法人台灣更生保護會"
                    "885521" -> str = "財團法人中華民國兒童福利聯盟文教基金會"
                }
                carrierText = str
            } else {
                var str: String? = ""
                // Carrier types "0" and "1" show carrierId1, while "5" and "10" show fixed labels;
                // any other type shows an empty text.
                when (this.invoiceList?.firstOrNull()?.carrierType) {
                    "0" -> str = this.invoiceList?.firstOrNull()?.carrierId1
                    "1" -> str = this.invoiceList?.firstOrNull()?.carrierId1
                    "5" -> str = "範例電信用戶載具"
                    "10" -> str = "停車場業者會員載具"
                }
                carrierText = str
            }
        }

    viewModel.invoiceData.postValue(historyData)
}
