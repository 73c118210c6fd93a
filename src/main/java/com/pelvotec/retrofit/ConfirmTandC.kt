package com.pelvotec.retrofit

import retrofit2.Response
import com.pelvotec.retrofit.model.fridaywallet.ConfirmTandCResponse

import com.pelvotec.retrofit.model.fridaywallet.ConfirmTandCParameter

/**
 * FridayWallet電子發票同意使用條款
 */
suspend fun confirmTandC() = ServiceFactory.FRIDAY_WALLET_API.confirmTandC(
    ConfirmTandCParameter()
) as Response<ConfirmTandCResponse>
