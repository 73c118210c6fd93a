/*
 * Launches the accumulator-list query with the caller's parameter in the receiver scope; the
 * returned Deferred yields the result when awaited.
 */
package com.pelvotec.ui.main

import com.pelvotec.retrofit.ApiHelper
import com.pelvotec.retrofit.model.bill.AccumulatorListParameter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal fun CoroutineScope.accumulatorDeferred(accumulatorParameter: AccumulatorListParameter) =
    async { ApiHelper.Bill.queryAccumulatorList(accumulatorParameter) }
