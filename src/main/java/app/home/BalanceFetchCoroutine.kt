package app.home

import api.ApiClient
import com.pelvotec.retrofit.model.bill.RPLBalanceParameter
import app.file.BillRequest

suspend fun balanceFetch() =
    with(ApiClient.ApiCallerDispatcher) {
        // Sends an RPLBalanceParameter with default values, so no subscriber-specific fields are
        // set here.
        val payload = RPLBalanceParameter()
        call(1, BillRequest(payload, null, 7))
    }
