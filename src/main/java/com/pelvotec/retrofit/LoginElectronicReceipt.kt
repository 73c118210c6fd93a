package com.pelvotec.retrofit

import com.pelvotec.retrofit.model.fridaywallet.LoginElectronicReceiptParameter

/**
 * FridayWallet電子發票登錄
 */
suspend fun loginElectronicReceipt(
    barcode: String,
    password: String
) = ServiceFactory.FRIDAY_WALLET_SERVICE.loginElectronicReceipt(
    LoginElectronicReceiptParameter(
        barcode,
        password
    )
)
