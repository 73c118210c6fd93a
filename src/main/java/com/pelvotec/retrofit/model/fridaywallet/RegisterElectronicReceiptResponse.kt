package com.pelvotec.retrofit.model.fridaywallet

// 註冊電子發票載具

data class RegisterElectronicReceiptResponse(
    val v: String?,
    val code: String?,  // 業務處理結果代碼
    val msg: String?,  // 業務處理結果訊息
    val phoneNo: String?,  // 手機號碼
    val cardType: String?,  // 載具類別
    val email: String?,  // 電子郵件
    val hashSerial: String?,  // 雜凑編號
    val emailValidation: String?,  // 電子郵件驗證
    val generalCarrierCode: String?,  // 通用載具編號
    val registrationTimeStamp: String?  // 註冊時間
)
