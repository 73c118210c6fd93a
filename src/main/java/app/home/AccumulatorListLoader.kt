package app.home

import api.ApiClient
import app.file.BillRequest
import com.pelvotec.retrofit.model.bill.AccumulatorListParameter

// Requests the accumulator list for the given parameter.
suspend fun loadAccumulatorList(parameter: AccumulatorListParameter?): Any? =
    ApiClient.ApiCallerDispatcher.execute(1, BillRequest(parameter as Any, 4))
