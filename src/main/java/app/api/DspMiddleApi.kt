package app.api

import com.pelvotec.retrofit.model.bill.BillCollectionInfoParameter
import com.pelvotec.retrofit.model.bill.BillCollectionInfoResponse
import com.pelvotec.retrofit.model.bill.EncryptPaymentBarcodeParameter
import com.pelvotec.retrofit.model.bill.PaymentBarcodeResponse
import com.pelvotec.retrofit.model.member.GetMemberLevelResponse
import com.pelvotec.retrofit.model.member.GetMemberTagResponse
import com.pelvotec.retrofit.model.member.GetMemberTicketNoResponse
import com.pelvotec.retrofit.model.member.GetMemberTorroLioResponse
import com.pelvotec.retrofit.model.sys.GetFridayTurnResponse
import com.pelvotec.retrofit.model.member.BulletinIsReadResponse
import com.pelvotec.retrofit.model.survey.GetSurveyPageIdPara
import com.pelvotec.retrofit.model.survey.GetSurveyPageIdResponse
import com.pelvotec.retrofit.model.BaseResponse
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.fridaywallet.QueryReceiptListResponse
import com.pelvotec.retrofit.model.member.GetBalanceListResponse
import com.pelvotec.retrofit.model.member.GetSubDataParameter
import com.pelvotec.retrofit.model.member.TransactionDetailParameter
import com.pelvotec.retrofit.model.member.TransferTorroLioWithOTPRequest
import com.pelvotec.retrofit.model.member.TransferTorroLioWithOTPResponse
import com.pelvotec.retrofit.model.survey.SurveySavePara
import retrofit2.http.Header
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

// ======================
//     DSP middle API
// ======================

/** The member and collection queries of the DSP middle service (api.ServiceFactory index 6). */
interface DspMiddleApi {

    @GET("dsp/middle/member/level")
    suspend fun getMemberLevel(): Response<GetMemberLevelResponse>

    @GET("dsp/middle/member/tag")
    suspend fun getMemberTag(): Response<GetMemberTagResponse>

    @GET("dsp/middle/member/ticketNo")
    suspend fun getMemberTicketNo(): Response<GetMemberTicketNoResponse>

    @GET("dsp/middle/member/torroLioBalance")
    suspend fun getMemberTorroLioBalance(): Response<GetMemberTorroLioResponse>

    @POST("dsp/middle/bill/collectionInfo")
    suspend fun getCollectionInfo(
        @Query("subscriberId") subscriberId: String,
        @Query("msisdn") msisdn: String,
        @Body parameter: BillCollectionInfoParameter
    ): Response<BillCollectionInfoResponse>

    @GET("dsp/middle/fridayTurn")
    suspend fun getFridayTurn(
        @Query("subscriberId") subscriberId: String,
        @Query("msisdn") msisdn: String
    ): Response<GetFridayTurnResponse>

    @GET("dsp/middle/bulletin/hasLatestNews")
    suspend fun hasLatestNews(): Response<BulletinIsReadResponse>

    @POST("dsp/middle/survey/pageId")
    suspend fun getSurveyPageId(@Body body: GetSurveyPageIdPara): Response<GetSurveyPageIdResponse>

    @POST("dsp/middle/survey/save")
    suspend fun saveSurvey(
        @Query("key") key: String,
        @Query("token") token: String,
        @Body body: SurveySavePara
    ): Response<BaseResponse<Any>>

    /** The circle page of the signed-in subscriber: [h] signs the request, [p] is the signed user id. */
    @POST("dsp/middle/subStatus")
    suspend fun getSubStatus(
        @Body body: GetSubDataParameter,
        @Header("h") h: String,
        @Query("p") p: String
    ): Response<CirclePageResponse>

    @GET("dsp/middle/receipt/list")
    suspend fun queryReceiptList(
        @Query("start") start: String,
        @Query("end") end: String
    ): Response<QueryReceiptListResponse>

    @POST("dsp/middle/member/balanceList")
    suspend fun getBalanceList(@Body body: TransactionDetailParameter): Response<GetBalanceListResponse>

    /** The convenience-store payment barcodes of a bill; the parameter carries its amounts encrypted. */
    @POST("dsp/middle/bill/paymentBarcode")
    suspend fun genPaymentBarcode(@Body body: EncryptPaymentBarcodeParameter): Response<PaymentBarcodeResponse>

    /** Gifts coins to another number with the OTP token and the code the member entered. */
    @POST("dsp/middle/member/torroLioTransfer")
    suspend fun doTransferTorroLioWithOtp(@Body body: TransferTorroLioWithOTPRequest): Response<TransferTorroLioWithOTPResponse>
}
