/*
 * Forwards the parameter unchanged to the bill service's yesterday accumulator-list query and
 * returns its result as is.
 */
package com.pelvotec.retrofit

import com.pelvotec.retrofit.model.bill.AccumulatorYesterdayListParameter

suspend fun queryAccumulatorYesterdayList(parameter: AccumulatorYesterdayListParameter) = ServiceFactory.BILL_SERVICE.queryAccumulatorYesterdayList(parameter)
