package com.pelvotec.retrofit

import com.pelvotec.retrofit.model.fridaywallet.ConfirmTandCParameter

/**
 * FridayWallet電子發票同意使用條款
 */
suspend fun confirmTandC() = ServiceFactory.FRIDAY_WALLET_SERVICE.confirmTandC(
    ConfirmTandCParameter()
)
