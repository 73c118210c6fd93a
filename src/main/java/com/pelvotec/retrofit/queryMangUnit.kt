/*
 * Calls queryMangUnit on the API client with a no-argument parameter object and returns the
 * Retrofit response.
 */
package com.pelvotec.retrofit

import retrofit2.Response
import com.pelvotec.retrofit.model.fridaywallet.QueryMangUnitResponse

import com.pelvotec.retrofit.model.fridaywallet.QueryMangUnitParameter

suspend fun queryMangUnit() = ServiceFactory.FRIDAY_WALLET_API.queryMangUnit(QueryMangUnitParameter()) as Response<QueryMangUnitResponse>
