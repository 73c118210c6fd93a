/*
 * Builds a BillRequest around a new RPLBalanceParameter and runs it through the dispatcher's
 * execute, returning the raw untyped result.
 */
package app.home

import api.ApiClient
import com.pelvotec.retrofit.model.bill.RPLBalanceParameter
import app.file.BillRequest

suspend fun balanceFetch(): Any? =
    with(ApiClient.ApiCallerDispatcher) {
        val payload = RPLBalanceParameter()
        execute<Any?>(1, BillRequest(payload, 7))
    }
