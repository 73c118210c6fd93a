package com.pelvotec.retrofit

import com.pelvotec.retrofit.model.fridaywallet.QueryMangUnitParameter

/**
 * Sends an empty parameter object; the request carries no caller input.
 */
suspend fun queryMangUnit() = ServiceFactory.FRIDAY_WALLET_SERVICE.queryMangUnit(QueryMangUnitParameter())
