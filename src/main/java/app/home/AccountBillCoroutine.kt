/*
 * Sends one bill request wrapping a default AccountBillParameter through ApiClient's dispatcher
 * and returns its untyped result.
 */
package app.home

import api.ApiClient
import app.file.BillRequest
import com.pelvotec.retrofit.model.bill.AccountBillParameter

internal suspend fun accountBillCoroutine(): Any? {
    val parameter = AccountBillParameter()
    return ApiClient.ApiCallerDispatcher.api(
        1, BillRequest(parameter, 3)
    )

}
