/*
 * Sends an empty MyContractParameter as request kind 6 and returns the dispatcher's untyped
 * result.
 */
package app.home

import api.ApiClient
import app.file.BillRequest
import com.pelvotec.retrofit.model.bill.MyContractParameter

// Loads the member's contract information.
suspend fun loadMyContract(): Any? {
    val rq = MyContractParameter()
    return ApiClient.ApiCallerDispatcher.execute(1, BillRequest(rq, 6))
}
