package com.pelvotec.retrofit.model.fridaywallet

// 設定銀行帳戶

data class SetAccountParameter(
    val accountNo: String?,  // 銀行帳號
    val bankNo: String?,  // 銀行編號
    val rid: String?,
    val userIdType: String?,  // 自然人類型
    val winnerName: String?,  // 中獎人姓名
    val winnerPhone: String?  // 中獎人電話
)
