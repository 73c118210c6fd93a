package com.pelvotec.retrofit.model.fridaywallet

import app.config.SessionState

/**
 * 查詢發票資料參數
 * */
data class GetInvoiceParameter(
    val fetid: String = SessionState.userId2.toString(),
    val serviceID: String = "PAY_SERVER"
)
