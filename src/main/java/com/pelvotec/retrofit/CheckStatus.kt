package com.pelvotec.retrofit

import retrofit2.Response
import com.pelvotec.retrofit.model.fridaywallet.CheckStatusResponse

import com.pelvotec.retrofit.model.fridaywallet.CheckStatusParameter

/**
 * FridayWallet狀態確認
 */
suspend fun checkStatus() = ServiceFactory.FRIDAY_WALLET_API.checkStatus(
    CheckStatusParameter()
) as Response<CheckStatusResponse>
