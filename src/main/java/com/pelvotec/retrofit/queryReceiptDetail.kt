package com.pelvotec.retrofit

import com.pelvotec.retrofit.model.fridaywallet.QueryReceiptDetailParameter

/**
 * ivnNum and ivnDate together identify the receipt; both pass through unchanged.
 */
suspend fun queryReceiptDetail(ivnNum: String, ivnDate: String) = ServiceFactory.FRIDAY_WALLET_SERVICE.queryReceiptDetail(QueryReceiptDetailParameter(ivnNum, ivnDate))
