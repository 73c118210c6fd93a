/*
 * Wraps a caller-supplied payload string in a history parameter, sends it to the parking-fee
 * history endpoint and returns the Retrofit response.
 */
package com.pelvotec.retrofit

import retrofit2.Response
import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeHistoryResponse

import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeHistoryParameter

suspend fun queryParkingFeeHistory(payloadDataString: String) = ServiceFactory.FRIDAY_WALLET_API.queryParkingFeeHistory(QueryParkingFeeHistoryParameter(payloadDataString)) as Response<QueryParkingFeeHistoryResponse>
