package com.pelvotec.retrofit

/**
 * FridayWallet登录状态确认
 */
suspend fun checkElectronicReceipt() = ServiceFactory.FRIDAY_WALLET_SERVICE.checkElectronicReceipt()
