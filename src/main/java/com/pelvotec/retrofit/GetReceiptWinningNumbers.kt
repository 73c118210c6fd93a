package com.pelvotec.retrofit

/**
 * FridayWallet發票中獎號碼查詢
 */
suspend fun getReceiptWinningNumbers() = ServiceFactory.FRIDAY_WALLET_SERVICE.getReceiptWinningNumbers()
