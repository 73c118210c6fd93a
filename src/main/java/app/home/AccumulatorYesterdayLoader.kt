package app.home

import api.ApiClient
import app.file.BillRequest
import com.pelvotec.retrofit.model.bill.AccumulatorYesterdayListParameter

// Requests the yesterday accumulator list for the given parameter.
suspend fun loadAccumulatorYesterday(parameter: AccumulatorYesterdayListParameter?): Any? =
    ApiClient.ApiCallerDispatcher.execute(1, BillRequest(parameter as Any, 5))
