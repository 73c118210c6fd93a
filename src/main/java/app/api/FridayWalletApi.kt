/*
 * Declares Retrofit suspend endpoints for an electronic invoice carrier service and a bill, fee
 * and parking payment service; Retrofit generates the implementation, and the base URL comes from
 * the Retrofit instance that creates it. Every call returns a retrofit2 Response, so callers check
 * the HTTP status and the possibly null body themselves rather than catching HTTP errors as
 * exceptions. Invoice calls each have their own dsp/financial/v1.0 path. Every PTB call posts to
 * the same financial/ptb/sendptbrequest path, so only the serialized body of each parameter type
 * tells the server which operation to run. Each path carries client_id as a fixed query parameter,
 * and updateStatus adds its status query to it.
 */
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

import com.pelvotec.retrofit.model.BaseResponse
import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query



// ======================
//     Friday Wallet API
// ======================

interface FridayWalletApi {

    // ----------------------------------
    // 功能:註冊電子發票載具/開啟電子發票服務
    // ----------------------------------
    // <<電子票證>>
    @POST("dsp/financial/v1.0/registerbarcode?client_id=YOUR_CLIENT_ID")
    suspend fun registerElectronicReceipt(
        @Body parameter: RegisterElectronicReceiptParameter
    ): Response<RegisterElectronicReceiptResponse?>

    // ----------------------------------
    // 功能:加入電子發票載具
    // ----------------------------------
    // <<電子票證>>
    @POST("dsp/financial/v1.0/addaccountbarcode?client_id=YOUR_CLIENT_ID")
    suspend fun addAccountBarcode(
        @Body parameter: LoginElectronicReceiptParameter
    ): Response<LoginElectronicReceiptResponse?>

    // ----------------------------------
    // 功能:確認同意電子發票服務條款
    // ----------------------------------
    // <<電子票證>>
    @POST("financial/confirmtandc?client_id=YOUR_CLIENT_ID")
    suspend fun confirmTandC(
        @Body parameter: ConfirmTandCParameter
    ): Response<ConfirmTandCResponse?>

    // ----------------------------------
    // 功能:查詢狀態
    // ----------------------------------
    @POST("financial/checkstatusv2?client_id=YOUR_CLIENT_ID")
    suspend fun checkStatus(
        @Body parameter: CheckStatusParameter
    ): Response<CheckStatusResponse?>

    // ----------------------------------
    // 功能:查詢電子發票載具狀態
    // ----------------------------------
    // <<電子票證>>
    @POST("dsp/financial/v1.0/geteinvoicedata?client_id=YOUR_CLIENT_ID")
    suspend fun checkElectronicReceipt(): Response<CheckElectronicReceiptResponse?>

    // ----------------------------------
    // 功能:取得電子發票清單
    // ----------------------------------
    // <<電子票證>>
    @POST("dsp/financial/v1.0/getinvoicelistforuser?client_id=YOUR_CLIENT_ID")
    suspend fun queryInvoiceList(
        @Body parameter: QueryReceiptListParameter
    ): Response<QueryReceiptListResponse?>

    // ----------------------------------
    // 功能:取得得奬清單
    // ----------------------------------
    // <<電子票證>>
    @POST("dsp/financial/v1.0/getwinninginvoicelistforuser?client_id=YOUR_CLIENT_ID")
    suspend fun queryWinningInvoiceList(
        @Body parameter: QueryWinningReceiptListParameter
    ): Response<QueryWinningReceiptListResponse?>

    // ----------------------------------
    // 功能:取得得奬清單 (QR)
    // ----------------------------------
    // <<電子票證>>
    @POST("dsp/financial/v1.0/getwinninginvoiceqrlistforuser?client_id=YOUR_CLIENT_ID")
    suspend fun queryWinningInvoiceQrList(
        @Body parameter: QueryWinningReceiptListParameter
    ): Response<QueryWinningReceiptListResponse?>

    // ----------------------------------
    // 功能:取得電子發票明細
    // ----------------------------------
    // <<電子票證>>
    @POST("dsp/financial/v1.0/getinvoicedetail?client_id=YOUR_CLIENT_ID")
    suspend fun getInvoiceDetail(
        @Body parameter: QueryReceiptDetailParameter
    ): Response<GetReceiptDetailResponse?>

    // ----------------------------------
    // 功能:查詢發票明細
    // ----------------------------------
    // <<電子票證>>
    @POST("dsp/financial/v1.0/queryInvoiceDetailV2?client_id=YOUR_CLIENT_ID")
    suspend fun scanReceipt(
        @Body parameter: ScanReceiptParameter
    ): Response<ScanReceiptResponse?>

    // ----------------------------------
    // 功能:取得電子發票清單
    // ----------------------------------
    // <<電子票證>>
    @POST("dsp/financial/v1.0/getinvoiceqrlistforuse?client_id=YOUR_CLIENT_ID")
    suspend fun queryReceiptList(
        @Body parameter: QueryReceiptListParameter
    ): Response<QueryReceiptListResponse?>

    // ----------------------------------
    // 功能:取得中獎號碼
    // ----------------------------------
    // <<電子票證>>
    @POST("dsp/financial/v1.0/getwinninglist?client_id=YOUR_CLIENT_ID")
    suspend fun getWinningList(): Response<GetReceiptWinningNumberResponse?>

    // ----------------------------------
    // 功能:取得電子發票明細
    // ----------------------------------
    // <<電子票證>>
    @POST("dsp/financial/v1.0/getinvoiceqrdetail?client_id=YOUR_CLIENT_ID")
    suspend fun getInvoiceQrDetail(
        @Body parameter: QueryReceiptDetailParameter
    ): Response<GetReceiptDetailResponse?>

    // ----------------------------------
    // 功能:發票捐獻
    // ----------------------------------
    // <<電子票證>>
    @POST("dsp/financial/v1.0/donateinvoice?client_id=YOUR_CLIENT_ID")
    suspend fun donateInvoice(
        @Body parameter: DonateInvoiceParameter
    ): Response<DonateInvoiceResponse?>

    // ----------------------------------
    // 功能:取得帳單支付方式
    // ----------------------------------
    // <<PTB>>
    @POST("financial/ptb/sendptbrequest?client_id=YOUR_CLIENT_ID")
    suspend fun queryBillingWay(
        @Body parameter: QueryBillingWayParameter
    ): Response<QueryBillingWayResponse?>

    // ----------------------------------
    // 功能:繳費查詢
    // ----------------------------------
    // <<PTB>>
    @POST("financial/ptb/sendptbrequest?client_id=YOUR_CLIENT_ID")
    suspend fun findFee(
        @Body parameter: FindFeeParameter
    ): Response<FindFeeResponse?>

    // ----------------------------------
    // 功能:查詢QR code繳費清單
    // ----------------------------------
    // <<PTB>>
    @POST("financial/ptb/sendptbrequest?client_id=YOUR_CLIENT_ID")
    suspend fun qrFindFee(
        @Body parameter: QrFindFeeParameter
    ): Response<FindFeeResponse?>

    // ----------------------------------
    // 功能:繳費
    // ----------------------------------
    // <<PTB>>
    @POST("financial/ptb/sendptbrequest?client_id=YOUR_CLIENT_ID")
    suspend fun payFee(
        @Body parameter: PayFeeParameter
    ): Response<PayFeeResponse?>

    // ----------------------------------
    // 功能:取得發票
    // ----------------------------------
    // <<PTB>>
    @POST("financial/ptb/sendptbrequest?client_id=YOUR_CLIENT_ID")
    suspend fun getInvoice(
        @Body parameter: GetInvoiceParameter
    ): Response<GetInvoiceResponse?>

    // ----------------------------------
    // 功能:查詢管理單位
    // ----------------------------------
    // <<PTB>>
    @POST("financial/ptb/sendptbrequest?client_id=YOUR_CLIENT_ID")
    suspend fun queryMangUnit(
        @Body parameter: QueryMangUnitParameter
    ): Response<QueryMangUnitResponse?>

    // ----------------------------------
    // 功能:查詢縣市/鄉鎮/里
    // ----------------------------------
    // <<PTB>>
    @POST("financial/ptb/sendptbrequest?client_id=YOUR_CLIENT_ID")
    suspend fun getRegion(
        @Body parameter: GetRegionParameter
    ): Response<GetRegionResponse?>

    // ----------------------------------
    // 功能:刪除歸屬電子發票載具
    // ----------------------------------
    // <<電子票證>>
    @POST("dsp/financial/v1.0/removeaccountbarcode?client_id=YOUR_CLIENT_ID")
    suspend fun removeAccountBarcode(
        @Body noBodyEntity: Any
    ): Response<LoginElectronicReceiptResponse?>

    // ----------------------------------
    // 功能:更新載具登入狀態 ("N" after the carrier signed out)
    // ----------------------------------
    // <<電子票證>>
    @POST("dsp/financial/v1.0/updatestatus?client_id=YOUR_CLIENT_ID")
    suspend fun updateStatus(
        @Query("status") status: String
    ): Response<LoginElectronicReceiptResponse?>

    // ----------------------------------
    // 功能:查詢捐贈單位
    // ----------------------------------
    // <<電子票證>>
    @POST("dsp/financial/v1.0/querydonateunit?client_id=YOUR_CLIENT_ID")
    suspend fun queryDonateUnit(
        @Body parameter: QueryDonateUnitParameter
    ): Response<QueryDonateUnitResponse?>

    // ----------------------------------
    // 功能:停車費用查詢
    // ----------------------------------
    // <<PTB>>
    @POST("financial/ptb/sendptbrequest?client_id=YOUR_CLIENT_ID")
    suspend fun queryParkingFee(
        @Body parameter: QueryParkingFeeParameter
    ): Response<QueryParkingFeeResponse?>

    // ----------------------------------
    // 功能:停車費用繳款
    // ----------------------------------
    // <<PTB>>
    @POST("financial/ptb/sendptbrequest?client_id=YOUR_CLIENT_ID")
    suspend fun payParkingFee(
        @Body parameter: PayParkingFeeParameter
    ): Response<PayParkingFeeResponse?>

    // ----------------------------------
    // 功能:車輛登寄狀態查詢
    // ----------------------------------
    // <<PTB>>
    @POST("financial/ptb/sendptbrequest?client_id=YOUR_CLIENT_ID")
    suspend fun checkCarRegisterStatus(
        @Body parameter: QueryParkingCarRegisterParameter
    ): Response<CheckCarRegisterStatusResponse?>

    // ----------------------------------
    // 功能:停車費用查詢歷史紀錄
    // ----------------------------------
    // <<PTB>>
    @POST("financial/ptb/sendptbrequest?client_id=YOUR_CLIENT_ID")
    suspend fun queryParkingFeeHistory(
        @Body parameter: QueryParkingFeeHistoryParameter
    ): Response<QueryParkingFeeHistoryResponse?>

    // ----------------------------------
    // 功能:錢包資料
    // ----------------------------------
    @GET("dsp/financial/v1.0/walletdata?client_id=YOUR_CLIENT_ID")
    suspend fun getWalletData(): Response<BaseResponse<Any>>

    /**
     * Posts to the same path with the same parameter type as queryWinningInvoiceQrList. The only
     * difference is that the response type argument here is not marked nullable. Response.body()
     * is still nullable in Retrofit, and it is null on a non-2xx response, so callers of either
     * method must handle a missing body.
     */
    @POST("dsp/financial/v1.0/getwinninginvoiceqrlistforuser?client_id=YOUR_CLIENT_ID")
    suspend fun queryWinningReceiptList(
        @Body parameter: QueryWinningReceiptListParameter
    ): Response<QueryWinningReceiptListResponse>
}
