/*
 * Calls queryTandC on the service client with a no-argument parameter and does not cast the
 * result.
 */
package com.pelvotec.retrofit

import com.pelvotec.retrofit.model.fridaywallet.QueryTandCParameter

suspend fun queryTAndC() = ServiceFactory.FRIDAY_WALLET_SERVICE.queryTandC(QueryTandCParameter())
