/*
 * Launches queryAccumulatorYesterdayList with the caller's parameter; async schedules it at once,
 * so the request runs before await, and a failure also cancels a non-supervisor parent scope.
 */
package com.pelvotec.ui.main

import com.pelvotec.retrofit.ApiHelper
import com.pelvotec.retrofit.model.bill.AccumulatorYesterdayListParameter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal fun CoroutineScope.yesterdayDeferred(yesterdayListParameter: AccumulatorYesterdayListParameter) =
    async { ApiHelper.Bill.queryAccumulatorYesterdayList(yesterdayListParameter) }
