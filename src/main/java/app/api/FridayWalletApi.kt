package app.api

import com.pelvotec.retrofit.model.fridaywallet.CheckCarRegisterStatusResponse
import com.pelvotec.retrofit.model.fridaywallet.CheckElectronicReceiptResponse
import com.pelvotec.retrofit.model.fridaywallet.CheckStatusParameter
import com.pelvotec.retrofit.model.fridaywallet.CheckStatusResponse
import com.pelvotec.retrofit.model.fridaywallet.ConfirmTandCParameter
import com.pelvotec.retrofit.model.fridaywallet.ConfirmTandCResponse
import com.pelvotec.retrofit.model.fridaywallet.DonateInvoiceParameter
import com.pelvotec.retrofit.model.fridaywallet.DonateInvoiceResponse
import com.pelvotec.retrofit.model.fridaywallet.FindFeeParameter
import com.pelvotec.retrofit.model.fridaywallet.FindFeeResponse
import com.pelvotec.retrofit.model.fridaywallet.GetInvoiceParameter
import com.pelvotec.retrofit.model.fridaywallet.GetInvoiceResponse
import com.pelvotec.retrofit.model.fridaywallet.GetReceiptDetailResponse
import com.pelvotec.retrofit.model.fridaywallet.GetReceiptWinningNumberResponse
import com.pelvotec.retrofit.model.fridaywallet.GetRegionParameter
import com.pelvotec.retrofit.model.fridaywallet.GetRegionResponse
import com.pelvotec.retrofit.model.fridaywallet.LoginElectronicReceiptParameter
import com.pelvotec.retrofit.model.fridaywallet.LoginElectronicReceiptResponse
import com.pelvotec.retrofit.model.fridaywallet.PayFeeParameter
import com.pelvotec.retrofit.model.fridaywallet.PayFeeResponse
import com.pelvotec.retrofit.model.fridaywallet.PayParkingFeeParameter
import com.pelvotec.retrofit.model.fridaywallet.PayParkingFeeResponse
import com.pelvotec.retrofit.model.fridaywallet.QrFindFeeParameter
import com.pelvotec.retrofit.model.fridaywallet.QueryBillingWayParameter
import com.pelvotec.retrofit.model.fridaywallet.QueryBillingWayResponse
import com.pelvotec.retrofit.model.fridaywallet.QueryDonateUnitParameter
import com.pelvotec.retrofit.model.fridaywallet.QueryDonateUnitResponse
import com.pelvotec.retrofit.model.fridaywallet.QueryMangUnitParameter
import com.pelvotec.retrofit.model.fridaywallet.QueryMangUnitResponse
import com.pelvotec.retrofit.model.fridaywallet.QueryParkingCarRegisterParameter
import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeHistoryParameter
import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeHistoryResponse
import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeParameter
import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeResponse
import com.pelvotec.retrofit.model.fridaywallet.QueryReceiptDetailParameter
import com.pelvotec.retrofit.model.fridaywallet.QueryReceiptListParameter
import com.pelvotec.retrofit.model.fridaywallet.QueryReceiptListResponse
import com.pelvotec.retrofit.model.fridaywallet.QueryWinningReceiptListParameter
import com.pelvotec.retrofit.model.fridaywallet.QueryWinningReceiptListResponse
import com.pelvotec.retrofit.model.fridaywallet.RegisterElectronicReceiptParameter
import com.pelvotec.retrofit.model.fridaywallet.RegisterElectronicReceiptResponse
import com.pelvotec.retrofit.model.fridaywallet.ScanReceiptParameter
import com.pelvotec.retrofit.model.fridaywallet.ScanReceiptResponse

import gs.n0_2

import js.a_2
import js.o_2

import api.b0_2

// ======================
//     Friday Wallet API
// ======================

interface FridayWalletApi {

    // ----------------------------------
    // 功能:註冊電子發票載具/開啟電子發票服務
    // ----------------------------------
    // <<電子票證>>
    @o_2("dsp/financial/v1.0/registerbarcode?client_id=YOUR_CLIENT_ID")
    suspend fun registerElectronicReceipt(
        @a_2 parameter: RegisterElectronicReceiptParameter
    ): n0_2<RegisterElectronicReceiptResponse?>

    // ----------------------------------
    // 功能:加入電子發票載具
    // ----------------------------------
    // <<電子票證>>
    @o_2("dsp/financial/v1.0/addaccountbarcode?client_id=YOUR_CLIENT_ID")
    suspend fun addAccountBarcode(
        @a_2 parameter: LoginElectronicReceiptParameter
    ): n0_2<LoginElectronicReceiptResponse?>

    // ----------------------------------
    // 功能:確認同意電子發票服務條款
    // ----------------------------------
    // <<電子票證>>
    @o_2("financial/confirmtandc?client_id=YOUR_CLIENT_ID")
    suspend fun confirmTandC(
        @a_2 parameter: ConfirmTandCParameter
    ): n0_2<ConfirmTandCResponse?>

    // ----------------------------------
    // 功能:查詢狀態
    // ----------------------------------
    @o_2("financial/checkstatusv2?client_id=YOUR_CLIENT_ID")
    suspend fun checkStatus(
        @a_2 parameter: CheckStatusParameter
    ): n0_2<CheckStatusResponse?>

    // ----------------------------------
    // 功能:查詢電子發票載具狀態
    // ----------------------------------
    // <<電子票證>>
    @o_2("dsp/financial/v1.0/geteinvoicedata?client_id=YOUR_CLIENT_ID")
    suspend fun checkElectronicReceipt(): n0_2<CheckElectronicReceiptResponse?>

    // ----------------------------------
    // 功能:取得電子發票清單
    // ----------------------------------
    // <<電子票證>>
    @o_2("dsp/financial/v1.0/getinvoicelistforuser?client_id=YOUR_CLIENT_ID")
    suspend fun queryInvoiceList(
        @a_2 parameter: QueryReceiptListParameter
    ): n0_2<QueryReceiptListResponse?>

    // ----------------------------------
    // 功能:取得得奬清單
    // ----------------------------------
    // <<電子票證>>
    @o_2("dsp/financial/v1.0/getwinninginvoicelistforuser?client_id=YOUR_CLIENT_ID")
    suspend fun queryWinningInvoiceList(
        @a_2 parameter: QueryWinningReceiptListParameter
    ): n0_2<QueryWinningReceiptListResponse?>

    // ----------------------------------
    // 功能:取得得奬清單 (QR)
    // ----------------------------------
    // <<電子票證>>
    @o_2("dsp/financial/v1.0/getwinninginvoiceqrlistforuser?client_id=YOUR_CLIENT_ID")
    suspend fun queryWinningInvoiceQrList(
        @a_2 parameter: QueryWinningReceiptListParameter
    ): n0_2<QueryWinningReceiptListResponse?>

    // ----------------------------------
    // 功能:取得電子發票明細
    // ----------------------------------
    // <<電子票證>>
    @o_2("dsp/financial/v1.0/getinvoicedetail?client_id=YOUR_CLIENT_ID")
    suspend fun getInvoiceDetail(
        @a_2 parameter: QueryReceiptDetailParameter
    ): n0_2<GetReceiptDetailResponse?>

    // ----------------------------------
    // 功能:查詢發票明細
    // ----------------------------------
    // <<電子票證>>
    @o_2("dsp/financial/v1.0/queryInvoiceDetailV2?client_id=YOUR_CLIENT_ID")
    suspend fun scanReceipt(
        @a_2 parameter: ScanReceiptParameter
    ): n0_2<ScanReceiptResponse?>

    // ----------------------------------
    // 功能:取得電子發票清單
    // ----------------------------------
    // <<電子票證>>
    @o_2("dsp/financial/v1.0/getinvoiceqrlistforuse?client_id=YOUR_CLIENT_ID")
    suspend fun queryReceiptList(
        @a_2 parameter: QueryReceiptListParameter
    ): n0_2<QueryReceiptListResponse?>

    // ----------------------------------
    // 功能:取得中獎號碼
    // ----------------------------------
    // <<電子票證>>
    @o_2("dsp/financial/v1.0/getwinninglist?client_id=YOUR_CLIENT_ID")
    suspend fun getWinningList(): n0_2<GetReceiptWinningNumberResponse?>

    // ----------------------------------
    // 功能:取得電子發票明細
    // ----------------------------------
    // <<電子票證>>
    @o_2("dsp/financial/v1.0/getinvoiceqrdetail?client_id=YOUR_CLIENT_ID")
    suspend fun getInvoiceQrDetail(
        @a_2 parameter: QueryReceiptDetailParameter
    ): n0_2<GetReceiptDetailResponse?>

    // ----------------------------------
    // 功能:發票捐獻
    // ----------------------------------
    // <<電子票證>>
    @o_2("dsp/financial/v1.0/donateinvoice?client_id=YOUR_CLIENT_ID")
    suspend fun donateInvoice(
        @a_2 parameter: DonateInvoiceParameter
    ): n0_2<DonateInvoiceResponse?>

    // ----------------------------------
    // 功能:取得帳單支付方式
    // ----------------------------------
    // <<PTB>>
    @o_2("financial/ptb/sendptbrequest?client_id=YOUR_CLIENT_ID")
    suspend fun queryBillingWay(
        @a_2 parameter: QueryBillingWayParameter
    ): n0_2<QueryBillingWayResponse?>

    // ----------------------------------
    // 功能:繳費查詢
    // ----------------------------------
    // <<PTB>>
    @o_2("financial/ptb/sendptbrequest?client_id=YOUR_CLIENT_ID")
    suspend fun findFee(
        @a_2 parameter: FindFeeParameter
    ): n0_2<FindFeeResponse?>

    // ----------------------------------
    // 功能:查詢QR code繳費清單
    // ----------------------------------
    // <<PTB>>
    @o_2("financial/ptb/sendptbrequest?client_id=YOUR_CLIENT_ID")
    suspend fun qrFindFee(
        @a_2 parameter: QrFindFeeParameter
    ): n0_2<FindFeeResponse?>

    // ----------------------------------
    // 功能:繳費
    // ----------------------------------
    // <<PTB>>
    @o_2("financial/ptb/sendptbrequest?client_id=YOUR_CLIENT_ID")
    suspend fun payFee(
        @a_2 parameter: PayFeeParameter
    ): n0_2<PayFeeResponse?>

    // ----------------------------------
    // 功能:取得發票
    // ----------------------------------
    // <<PTB>>
    @o_2("financial/ptb/sendptbrequest?client_id=YOUR_CLIENT_ID")
    suspend fun getInvoice(
        @a_2 parameter: GetInvoiceParameter
    ): n0_2<GetInvoiceResponse?>

    // ----------------------------------
    // 功能:查詢管理單位
    // ----------------------------------
    // <<PTB>>
    @o_2("financial/ptb/sendptbrequest?client_id=YOUR_CLIENT_ID")
    suspend fun queryMangUnit(
        @a_2 parameter: QueryMangUnitParameter
    ): n0_2<QueryMangUnitResponse?>

    // ----------------------------------
    // 功能:查詢縣市/鄉鎮/里
    // ----------------------------------
    // <<PTB>>
    @o_2("financial/ptb/sendptbrequest?client_id=YOUR_CLIENT_ID")
    suspend fun getRegion(
        @a_2 parameter: GetRegionParameter
    ): n0_2<GetRegionResponse?>

    // ----------------------------------
    // 功能:刪除歸屬電子發票載具
    // ----------------------------------
    // <<電子票證>>
    @o_2("dsp/financial/v1.0/removeaccountbarcode?client_id=YOUR_CLIENT_ID")
    suspend fun removeAccountBarcode(
        @a_2 noBodyEntity: b0_2
    ): n0_2<LoginElectronicReceiptResponse?>

    // ----------------------------------
    // 功能:查詢捐贈單位
    // ----------------------------------
    // <<電子票證>>
    @o_2("dsp/financial/v1.0/querydonateunit?client_id=YOUR_CLIENT_ID")
    suspend fun queryDonateUnit(
        @a_2 parameter: QueryDonateUnitParameter
    ): n0_2<QueryDonateUnitResponse?>

    // ----------------------------------
    // 功能:停車費用查詢
    // ----------------------------------
    // <<PTB>>
    @o_2("financial/ptb/sendptbrequest?client_id=YOUR_CLIENT_ID")
    suspend fun queryParkingFee(
        @a_2 parameter: QueryParkingFeeParameter
    ): n0_2<QueryParkingFeeResponse?>

    // ----------------------------------
    // 功能:停車費用繳款
    // ----------------------------------
    // <<PTB>>
    @o_2("financial/ptb/sendptbrequest?client_id=YOUR_CLIENT_ID")
    suspend fun payParkingFee(
        @a_2 parameter: PayParkingFeeParameter
    ): n0_2<PayParkingFeeResponse?>

    // ----------------------------------
    // 功能:車輛登寄狀態查詢
    // ----------------------------------
    // <<PTB>>
    @o_2("financial/ptb/sendptbrequest?client_id=YOUR_CLIENT_ID")
    suspend fun checkCarRegisterStatus(
        @a_2 parameter: QueryParkingCarRegisterParameter
    ): n0_2<CheckCarRegisterStatusResponse?>

    // ----------------------------------
    // 功能:停車費用查詢歷史紀錄
    // ----------------------------------
    // <<PTB>>
    @o_2("financial/ptb/sendptbrequest?client_id=YOUR_CLIENT_ID")
    suspend fun queryParkingFeeHistory(
        @a_2 parameter: QueryParkingFeeHistoryParameter
    ): n0_2<QueryParkingFeeHistoryResponse?>
}
