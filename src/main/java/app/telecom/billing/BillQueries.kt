package app.telecom.billing

import api.ApiClient
import api.checkEbuAccount
import api.fetchCallsDetail
import api.fetchChargeDetail
import api.fetchCollectionInfo
import app.analytics.AppUiHelper
import app.config.SessionState
import app.file.BillRequest
import com.pelvotec.retrofit.model.bill.AccountBillParameter
import com.pelvotec.retrofit.model.bill.AccountBillResponse
import com.pelvotec.retrofit.model.bill.BillCollectionInfoResponse
import com.pelvotec.retrofit.model.bill.CheckEBUResponse
import com.pelvotec.retrofit.model.bill.QueryBillMsisdnsResponse
import com.pelvotec.retrofit.model.bill.QueryCallsDetailResponse
import com.pelvotec.retrofit.model.bill.QueryChargeDetailResponse
import com.pelvotec.retrofit.model.bill.QueryEBillResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The e-bill queries of one invoice, on the same base paths as app.api.BillApi. */
interface EBillApi {
    // 帳單明細
    @POST("{path}/bill/accountDetailBill")
    suspend fun queryAccountDetailBill(
        @Body params: Map<String, String>,
        @Path(value = "path", encoded = true) path: String,
        @Query("invoiceId") invoiceId: String
    ): Response<QueryEBillResponse>

    // 帳單門號
    @POST("{path}/bill/billMsisdns")
    suspend fun queryBillMsisdns(
        @Body params: Map<String, String>,
        @Path(value = "path", encoded = true) path: String,
        @Query("invoiceId") invoiceId: String
    ): Response<QueryBillMsisdnsResponse>
}

private val billPath get() =
    if (SessionState.isGooglePlayStaging) "dsp/s/apis/v1" else if (SessionState.isNotificationOn) "dsp/itcrmapinon/v1/api" else "dsp/itcrmapipro/v1/api"

// The bill screen's queries in the form BillViewModel calls them: each answers the body, or null
// when the request failed.

internal suspend fun ApiClient.accountBill(parameter: AccountBillParameter): AccountBillResponse? =
    call(1, BillRequest(parameter, 3))

internal suspend fun ApiClient.customerType(): CheckEBUResponse? = call(1) { checkEbuAccount() }

internal suspend fun ApiClient.obtainBillCollecInfo(h: String, p: String): BillCollectionInfoResponse? =
    call(1) { fetchCollectionInfo(h, p) }

internal suspend fun ApiClient.queryCallsDetail(first: String, second: String): QueryCallsDetailResponse? =
    call(1) { fetchCallsDetail(first, second) }

internal suspend fun ApiClient.queryChargeDetail(first: String, second: String): QueryChargeDetailResponse? =
    call(1) { fetchChargeDetail(first, second) }

/** The charges of the session's number on the bill [invoiceNumber]. */
internal suspend fun ApiClient.queryChargeDetail(invoiceNumber: String): QueryChargeDetailResponse? =
    queryChargeDetail(SessionState.getSubscriberId2().orEmpty(), invoiceNumber)

internal suspend fun ApiClient.accountDetailBill(invoiceNumber: String): QueryEBillResponse? =
    call(1) { create(EBillApi::class.java).queryAccountDetailBill(AppUiHelper.buildRequestParams(5, null), billPath, invoiceNumber) }

internal suspend fun ApiClient.queryBillMsisdns(invoiceNumber: String): QueryBillMsisdnsResponse? =
    call(1) { create(EBillApi::class.java).queryBillMsisdns(AppUiHelper.buildRequestParams(5, null), billPath, invoiceNumber) }
