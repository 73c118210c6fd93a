package com.pelvotec.retrofit

/**
 * FridayWallet電子發票登出
 */
suspend fun logoutElectronicReceipt() = ServiceFactory.FRIDAY_WALLET_SERVICE.logoutElectronicReceipt(
    NoBodyEntity()
)
