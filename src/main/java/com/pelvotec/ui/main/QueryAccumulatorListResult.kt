/*
 * Starts queryAccumulatorList with the given parameter through async, so the caller can start
 * several queries at once and await them together.
 */
package com.pelvotec.ui.main

import com.pelvotec.retrofit.ApiHelper
import com.pelvotec.retrofit.model.bill.AccumulatorListParameter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal fun CoroutineScope.queryAccumulatorListResult(accumulatorListParameter: AccumulatorListParameter) =
    async { ApiHelper.Bill.queryAccumulatorList(accumulatorListParameter) }
