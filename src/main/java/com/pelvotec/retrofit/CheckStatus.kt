package com.pelvotec.retrofit

import com.pelvotec.retrofit.model.fridaywallet.CheckStatusParameter

/**
 * FridayWallet狀態確認
 */
suspend fun checkStatus() = ServiceFactory.FRIDAY_WALLET_SERVICE.checkStatus(
    CheckStatusParameter()
)
