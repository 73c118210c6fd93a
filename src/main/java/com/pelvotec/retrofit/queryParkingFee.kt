/*
 * Wraps a caller-supplied payload string in a parking-fee parameter and returns the API client's
 * Retrofit response.
 */
package com.pelvotec.retrofit

import retrofit2.Response
import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeResponse

import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeParameter

suspend fun queryParkingFee(payloadDataString: String) = ServiceFactory.FRIDAY_WALLET_API.queryParkingFee(QueryParkingFeeParameter(payloadDataString)) as Response<QueryParkingFeeResponse>
