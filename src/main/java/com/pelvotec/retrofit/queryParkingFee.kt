package com.pelvotec.retrofit

import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeParameter

/**
 * payloadDataString is wrapped unchanged; any encoding must happen before this call.
 */
suspend fun queryParkingFee(payloadDataString: String) = ServiceFactory.FRIDAY_WALLET_SERVICE.queryParkingFee(QueryParkingFeeParameter(payloadDataString))
