/*
 * Forwards the parameter unchanged to the bill service's accumulator-list query, suspending until
 * it returns.
 */
package com.pelvotec.retrofit

import com.pelvotec.retrofit.model.bill.AccumulatorListParameter

suspend fun queryAccumulatorList(parameter: AccumulatorListParameter) = ServiceFactory.BILL_SERVICE.queryAccumulatorList(parameter)
