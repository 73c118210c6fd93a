package com.pelvotec.retrofit

import retrofit2.Response
import com.pelvotec.retrofit.model.fridaywallet.LoginElectronicReceiptResponse

/**
 * FridayWallet電子發票登出
 */
suspend fun logoutElectronicReceipt() = ServiceFactory.FRIDAY_WALLET_API.removeAccountBarcode(
    NoBodyEntity()
) as Response<LoginElectronicReceiptResponse>
