package com.pelvotec.retrofit.model.fridaywallet

// 設定銀行帳戶

data class SetAccountResponse(
    val code: String?,
    val msg: String?
)
