package com.pelvotec.retrofit

import retrofit2.Response
import com.pelvotec.retrofit.model.fridaywallet.CheckElectronicReceiptResponse

/**
 * FridayWallet登录状态确认
 */
suspend fun checkElectronicReceipt() = ServiceFactory.FRIDAY_WALLET_API.checkElectronicReceipt() as Response<CheckElectronicReceiptResponse>
