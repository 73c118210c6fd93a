/*
 * Pairs nullable code and msg strings; either may be null, so callers must check before use.
 */
package com.pelvotec.retrofit.model.fridaywallet

data class LoginElectronicReceiptResponse(
    val code: String?,
    val msg: String?
)
