package com.pelvotec.retrofit.model.fridaywallet

// 發票查詢

data class ScanReceiptParameter(
    val invNum: String?,  // 發票號碼
    val invDate: String?,  // 發票日期
    val amount: String?,  // 發票金額
    val sellerID: String?,  // 賣方統編
    val randomNumber: String?  // 隨機碼
)
