package com.pelvotec.retrofit

import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeHistoryParameter

/**
 * Same wrapping as queryParkingFee, but calls the history endpoint instead.
 */
suspend fun queryParkingFeeHistory(payloadDataString: String) = ServiceFactory.FRIDAY_WALLET_SERVICE.queryParkingFeeHistory(QueryParkingFeeHistoryParameter(payloadDataString))
