/*
 * Declares POST endpoints for scanning receipts, binding e-receipt barcodes, listing receipts and
 * winning receipts, terms acceptance, and parking billing and payment, all under one financial
 * path prefix with a client_id query. Two families share types: the invoice calls and the
 * invoiceqr calls take the same list, detail and winning-list parameter classes and return the
 * same response classes, differing only in path. Seven methods post to the single
 * ptb/sendptbrequest endpoint, so only their bodies tell them apart. Results arrive as Response
 * values, so the caller must check HTTP errors.
 */
package com.pelvotec.retrofit.service

import com.pelvotec.retrofit.NoBodyEntity
import com.pelvotec.retrofit.model.fridaywallet.CheckElectronicReceiptResponse
import com.pelvotec.retrofit.model.fridaywallet.CheckStatusParameter
import com.pelvotec.retrofit.model.fridaywallet.CheckStatusResponse
import com.pelvotec.retrofit.model.fridaywallet.ConfirmTandCParameter
import com.pelvotec.retrofit.model.fridaywallet.ConfirmTandCResponse
import com.pelvotec.retrofit.model.fridaywallet.ForgetCodeReceiptParameter
import com.pelvotec.retrofit.model.fridaywallet.ForgetCodeReceiptResponse
import com.pelvotec.retrofit.model.fridaywallet.GetParkingBillingWayParameter
import com.pelvotec.retrofit.model.fridaywallet.GetParkingBillingWayResponse
import com.pelvotec.retrofit.model.fridaywallet.GetReceiptDetailResponse
import com.pelvotec.retrofit.model.fridaywallet.GetReceiptWinningNumberResponse
import com.pelvotec.retrofit.model.fridaywallet.LoginElectronicReceiptParameter
import com.pelvotec.retrofit.model.fridaywallet.LoginElectronicReceiptResponse
import com.pelvotec.retrofit.model.fridaywallet.PayParkingFeeParameter
import com.pelvotec.retrofit.model.fridaywallet.PayParkingFeeResponse
import com.pelvotec.retrofit.model.fridaywallet.QueryBillingWayParameter
import com.pelvotec.retrofit.model.fridaywallet.QueryBillingWayResponse
import com.pelvotec.retrofit.model.fridaywallet.QueryMangUnitParameter
import com.pelvotec.retrofit.model.fridaywallet.QueryMangUnitResponse
import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeHistoryParameter
import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeHistoryResponse
import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeParameter
import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeResponse
import com.pelvotec.retrofit.model.fridaywallet.QueryReceiptDetailParameter
import com.pelvotec.retrofit.model.fridaywallet.QueryReceiptListParameter
import com.pelvotec.retrofit.model.fridaywallet.QueryReceiptListResponse
import com.pelvotec.retrofit.model.fridaywallet.QueryTandCParameter
import com.pelvotec.retrofit.model.fridaywallet.QueryTandCResponse
import com.pelvotec.retrofit.model.fridaywallet.QueryWinningReceiptListParameter
import com.pelvotec.retrofit.model.fridaywallet.QueryWinningReceiptListResponse
import com.pelvotec.retrofit.model.fridaywallet.RegisterElectronicReceiptParameter
import com.pelvotec.retrofit.model.fridaywallet.RegisterElectronicReceiptResponse
import com.pelvotec.retrofit.model.fridaywallet.ScanReceiptParameter
import com.pelvotec.retrofit.model.fridaywallet.ScanReceiptResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface FridayWalletService {


    /**
     * Scanning posts to the queryInvoiceDetailV2 endpoint, so the scanned data travels in
     * ScanReceiptParameter and the reply is typed as ScanReceiptResponse.
     */
    @POST("dsp/financial/v1.0/queryInvoiceDetailV2?client_id=YOUR_CLIENT_ID")
    suspend fun scanReceipt(@Body scanReceiptParameter: ScanReceiptParameter): Response<ScanReceiptResponse>

    @POST("dsp/financial/v1.0/checkstatus?client_id=YOUR_CLIENT_ID")
    suspend fun checkStatus(@Body checkStatusParameter: CheckStatusParameter): Response<CheckStatusResponse>

    @POST("dsp/financial/v1.0/confirmtandc?client_id=YOUR_CLIENT_ID")
    suspend fun confirmTandC(@Body confirmTandCParameter: ConfirmTandCParameter): Response<ConfirmTandCResponse>

    /**
     * First of seven methods that post to ptb/sendptbrequest. The URL and headers are identical
     * for all of them, so the serialized parameter class is the only thing that tells the server
     * which operation to run; the response class only decides how the reply is parsed. Renaming a
     * field in one of these parameter classes changes what that endpoint receives.
     */
    @POST("dsp/financial/v1.0/ptb/sendptbrequest?client_id=YOUR_CLIENT_ID")
    suspend fun getParkingBillingWay(@Body getParkingBillingWayParameter: GetParkingBillingWayParameter): Response<GetParkingBillingWayResponse>

    @POST("dsp/financial/v1.0/getwinninglist?client_id=YOUR_CLIENT_ID")
    suspend fun getReceiptWinningNumbers(): Response<GetReceiptWinningNumberResponse>

    /**
     * Lists receipts from the invoice path; queryReceiptList sends the same parameter class to the
     * invoiceqr path and parses into the same response class, so a change to either model affects
     * both calls.
     */
    @POST("dsp/financial/v1.0/getinvoicelistforuser?client_id=YOUR_CLIENT_ID")
    suspend fun queryElectronicReceiptList(@Body queryReceiptListParameter: QueryReceiptListParameter): Response<QueryReceiptListResponse>

    /**
     * Detail counterpart on the invoice path, paired with queryReceiptDetail on invoiceqr; both
     * decode into GetReceiptDetailResponse.
     */
    @POST("dsp/financial/v1.0/getinvoicedetail?client_id=YOUR_CLIENT_ID")
    suspend fun queryElectronicReceiptDetail(@Body queryReceiptDetailParameter: QueryReceiptDetailParameter): Response<GetReceiptDetailResponse>

    @POST("dsp/financial/v1.0/ptb/sendptbrequest?client_id=YOUR_CLIENT_ID")
    suspend fun queryBillingWay(@Body queryBillingWayParameter: QueryBillingWayParameter): Response<QueryBillingWayResponse>

    @POST("dsp/financial/v1.0/ptb/sendptbrequest?client_id=YOUR_CLIENT_ID")
    suspend fun queryMangUnit(@Body queryMangUnitParameter: QueryMangUnitParameter): Response<QueryMangUnitResponse>

    @POST("dsp/financial/v1.0/ptb/sendptbrequest?client_id=YOUR_CLIENT_ID")
    suspend fun queryParkingFee(@Body queryParkingFeeParameter: QueryParkingFeeParameter): Response<QueryParkingFeeResponse>

    @POST("dsp/financial/v1.0/ptb/sendptbrequest?client_id=YOUR_CLIENT_ID")
    suspend fun queryParkingFeeHistory(@Body queryParkingFeeHistoryParameter: QueryParkingFeeHistoryParameter): Response<QueryParkingFeeHistoryResponse>

    @POST("dsp/financial/v1.0/registerbarcode?client_id=YOUR_CLIENT_ID")
    suspend fun registerElectronicReceipt(@Body registerElectronicReceiptParameter: RegisterElectronicReceiptParameter): Response<RegisterElectronicReceiptResponse>

    @POST("dsp/financial/v1.0/addaccountbarcode?client_id=YOUR_CLIENT_ID")
    suspend fun loginElectronicReceipt(@Body loginElectronicReceiptParameter: LoginElectronicReceiptParameter): Response<LoginElectronicReceiptResponse>

    @POST("dsp/financial/v1.0/getinvoiceqrlistforuse?client_id=YOUR_CLIENT_ID")
    suspend fun queryReceiptList(@Body queryReceiptListParameter: QueryReceiptListParameter): Response<QueryReceiptListResponse>

    @POST("dsp/financial/v1.0/getinvoiceqrdetail?client_id=YOUR_CLIENT_ID")
    suspend fun queryReceiptDetail(@Body queryReceiptDetailParameter: QueryReceiptDetailParameter): Response<GetReceiptDetailResponse>

    @POST("dsp/financial/v1.0/getwinninginvoiceqrlistforuser?client_id=YOUR_CLIENT_ID")
    suspend fun queryWinningReceiptList(@Body queryWinningReceiptListParameter: QueryWinningReceiptListParameter): Response<QueryWinningReceiptListResponse>

    /**
     * Uses the same parameter and response classes as queryWinningReceiptList, but targets the
     * invoice winning-list path instead of the invoiceqr one.
     */
    @POST("dsp/financial/v1.0/getwinninginvoicelistforuser?client_id=YOUR_CLIENT_ID")
    suspend fun queryElectronicWinningReceiptList(@Body queryWinningReceiptListParameter: QueryWinningReceiptListParameter): Response<QueryWinningReceiptListResponse>

    @POST("dsp/financial/v1.0/ptb/sendptbrequest?client_id=YOUR_CLIENT_ID")
    suspend fun queryTandC(@Body queryTandCParameter: QueryTandCParameter): Response<QueryTandCResponse>

    /**
     * Like getReceiptWinningNumbers, this posts an empty body, so the request carries only the URL
     * and the client_id query.
     */
    @POST("dsp/financial/v1.0/geteinvoicedata?client_id=YOUR_CLIENT_ID")
    suspend fun checkElectronicReceipt(): Response<CheckElectronicReceiptResponse>

    @POST("dsp/financial/v1.0/resendverifycode?client_id=YOUR_CLIENT_ID")
    suspend fun forgetCodeReceipt(@Body forgetCodeReceiptParameter: ForgetCodeReceiptParameter): Response<ForgetCodeReceiptResponse>

    /**
     * Payment goes through the same ptb endpoint as the parking fee and history queries; only the
     * content of PayParkingFeeParameter separates it from them.
     */
    @POST("dsp/financial/v1.0/ptb/sendptbrequest?client_id=YOUR_CLIENT_ID")
    suspend fun payParkingFee(@Body payParkingFeeParameter: PayParkingFeeParameter): Response<PayParkingFeeResponse>

    /**
     * Unlike the bodiless calls above, this sends its NoBodyEntity argument through the body
     * converter, and the reply is parsed with the same LoginElectronicReceiptResponse type that
     * loginElectronicReceipt uses.
     */
    @POST("dsp/financial/v1.0/removeaccountbarcode?client_id=YOUR_CLIENT_ID")
    suspend fun logoutElectronicReceipt(@Body noBodyEntity: NoBodyEntity): Response<LoginElectronicReceiptResponse>
}
