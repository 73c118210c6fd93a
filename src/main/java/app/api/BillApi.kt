package app.api

import com.pelvotec.retrofit.model.bill.AccountBillResponse
import com.pelvotec.retrofit.model.bill.AccumulatorListResponse
import com.pelvotec.retrofit.model.bill.AccumulatorYesterdayListResponse
import com.pelvotec.retrofit.model.bill.MyContractResponse
import com.pelvotec.retrofit.model.bill.QueryCallsDetailResponse
import com.pelvotec.retrofit.model.bill.QueryChargeDetailResponse
import com.pelvotec.retrofit.model.bill.QueryPastSixBillResponse
import com.pelvotec.retrofit.model.bill.QueryOfferDetailInfoParameter
import com.pelvotec.retrofit.model.bill.QueryOfferDetailInfoResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

// ======================
//     Bill (offer) API
// ======================

/**
 * The telecom bill queries. [path] is the environment's base path (for example "dsp/s/apis/v1");
 * the request fields come from AppUiHelper.buildRequestParams and the ids are AES-encrypted.
 */
interface BillApi {

    // 通話明細
    @POST("{path}/bill/callsDetail")
    suspend fun queryCallsDetail(
        @Body params: Map<String, String>,
        @Path(value = "path", encoded = true) path: String,
        @Query("subscriberId") subscriberId: String?,
        @Query("msisdn") msisdn: String?
    ): Response<QueryCallsDetailResponse>

    // 費用明細
    @POST("{path}/bill/chargeDetail")
    suspend fun queryChargeDetail(
        @Body params: Map<String, String>,
        @Path(value = "path", encoded = true) path: String,
        @Query("subscriberId") subscriberId: String?,
        @Query("msisdn") msisdn: String?
    ): Response<QueryChargeDetailResponse>

    // 過去六期帳單
    @POST("{path}/bill/pastSixBills")
    suspend fun queryPastSixBills(
        @Body params: Map<String, String>,
        @Path(value = "path", encoded = true) path: String,
        @Query("subscriberId") subscriberId: String?
    ): Response<QueryPastSixBillResponse>

    // 優惠內容 (the contract's offers by id)
    @POST("bill/offerDetailInfo")
    suspend fun queryOfferDetailInfo(@Body parameter: QueryOfferDetailInfoParameter): Response<QueryOfferDetailInfoResponse>

    // The four queries below take their request object (AccountBillParameter, AccumulatorListParameter,
    // AccumulatorYesterdayListParameter, MyContractParameter of com.pelvotec.retrofit.model.bill) as
    // a plain body: Gson writes it by its own class.

    // 帳單餘額 (the account's balance by bill type)
    @POST("{path}/invoice/getBalanceByAccountWithBillType")
    suspend fun getBalanceByAccountWithBillType(
        @Body parameter: Any,
        @Path(value = "path", encoded = true) path: String
    ): Response<AccountBillResponse>

    // 本月用量 (this month's accumulators)
    @POST("{path}/rater/queryAccumulatorList")
    suspend fun queryQuota(
        @Body parameter: Any,
        @Path(value = "path", encoded = true) path: String
    ): Response<AccumulatorListResponse>

    // 昨日用量 (yesterday's accumulators)
    @POST("{path}/rater/queryAccumulatorYesterdayList")
    suspend fun queryAccumulatorYesterdayList(
        @Body parameter: Any,
        @Path(value = "path", encoded = true) path: String
    ): Response<AccumulatorYesterdayListResponse>

    // 合約 (the subscriber's contracts)
    @POST("{path}/coh/queryContractLite")
    suspend fun queryContractLite(
        @Body parameter: Any,
        @Path(value = "path", encoded = true) path: String
    ): Response<MyContractResponse>
}
