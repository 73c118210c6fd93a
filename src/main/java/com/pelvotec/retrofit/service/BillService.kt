/*
 * Declares Retrofit suspend endpoints for account bills, contracts, customer data, balances,
 * services and usage accumulators; each posts a parameter object through the configured body
 * converter and returns the typed result. Because every method returns Response, a non-2xx status
 * comes back as a value to inspect with isSuccessful and errorBody, while network failures still
 * throw. The calls are independent: this interface needs no shared state or call order.
 */
package com.pelvotec.retrofit.service

import com.pelvotec.retrofit.model.bill.AccountBillParameter
import com.pelvotec.retrofit.model.bill.AccountBillResponse
import com.pelvotec.retrofit.model.bill.AccumulatorListParameter
import com.pelvotec.retrofit.model.bill.AccumulatorListResponse
import com.pelvotec.retrofit.model.bill.AccumulatorYesterdayListParameter
import com.pelvotec.retrofit.model.bill.AccumulatorYesterdayListResponse
import com.pelvotec.retrofit.model.bill.GetCustomerDataExtraParameter
import com.pelvotec.retrofit.model.bill.GetCustomerDataExtraResponse
import com.pelvotec.retrofit.model.bill.MyContractParameter
import com.pelvotec.retrofit.model.bill.MyContractResponse
import com.pelvotec.retrofit.model.bill.RPLBalanceParameter
import com.pelvotec.retrofit.model.bill.RPLBalanceResponse
import com.pelvotec.retrofit.model.bill.ServicesParameter
import com.pelvotec.retrofit.model.bill.ServicesResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface BillService {
    @POST("dsp/crmapi/app/v1/invoice/getBalanceByAccountWithBillType?client_id=YOUR_CLIENT_ID")
    suspend fun queryAccountBill(@Body accountBillParameter: AccountBillParameter): Response<AccountBillResponse>

    @POST("dsp/crmapi/app/v1/coh/queryContractsHierarchy?client_id=YOUR_CLIENT_ID")
    suspend fun queryMyContract(@Body myContractParameter: MyContractParameter): Response<MyContractResponse>

    @POST("dsp/crmapi/app/v1/ice/getCustomerDataExtra?client_id=YOUR_CLIENT_ID")
    suspend fun getCustomerDataExtra(@Body accountBillParameter: GetCustomerDataExtraParameter): Response<GetCustomerDataExtraResponse>

    @POST("dsp/crmapi/app/v1/rpl/queryRPLBalance?client_id=YOUR_CLIENT_ID")
    suspend fun queryRPLBalance(@Body rplBalanceParameter: RPLBalanceParameter): Response<RPLBalanceResponse>

    @POST("dsp/crmapi/app/v1/coh/queryServices?client_id=YOUR_CLIENT_ID")
    suspend fun queryServices(@Body servicesParameter: ServicesParameter): Response<ServicesResponse>

    /**
     * Unlike the other calls, this one sends a raw String body with fixed SOAPAction and text/xml
     * headers and returns the reply as a String, so the caller builds the XML and parses the
     * answer. apiPath fills the last path segment and is URL-encoded by Retrofit, so a slash in it
     * becomes %2F rather than a new segment.
     */
    @Headers("SOAPAction:getInfo", "Content-Type:text/xml")
    @POST("dsp/crmapi/app/v1/ebpp/{path}?client_id=YOUR_CLIENT_ID")
    suspend fun queryBillSoap(@Body billSoapParameter: String, @Path("path") apiPath: String): Response<String>

    @POST("dsp/crmapi/app/v1/rater/queryAccumulatorList?client_id=YOUR_CLIENT_ID")
    suspend fun queryAccumulatorList(@Body accumulatorListParameter: AccumulatorListParameter): Response<AccumulatorListResponse>

    @POST("dsp/crmapi/app/v1/rater/queryAccumulatorYesterdayList?client_id=YOUR_CLIENT_ID")
    suspend fun queryAccumulatorYesterdayList(@Body accumulatorYesterdayListParameter: AccumulatorYesterdayListParameter): Response<AccumulatorYesterdayListResponse>

}
