package com.pelvotec.retrofit

import com.pelvotec.retrofit.model.fridaywallet.QueryReceiptDetailParameter

/**
 * FridayWallet電子發票發票查詢
 */
suspend fun queryElectronicReceiptDetail(
    ivnNum: String,
    ivnDate: String
) = ServiceFactory.FRIDAY_WALLET_SERVICE.queryElectronicReceiptDetail(
    QueryReceiptDetailParameter(
        ivnNum,
        ivnDate
    )
)
