package com.pelvotec.retrofit

import retrofit2.Response
import com.pelvotec.retrofit.model.fridaywallet.LoginElectronicReceiptResponse

import com.pelvotec.retrofit.model.fridaywallet.LoginElectronicReceiptParameter

/**
 * FridayWallet電子發票登錄
 */
suspend fun loginElectronicReceipt(
    barcode: String,
    password: String
) = ServiceFactory.FRIDAY_WALLET_API.addAccountBarcode(
    LoginElectronicReceiptParameter(
        barcode,
        password
    )
) as Response<LoginElectronicReceiptResponse>
