/*
 * Holds nullable code and msg strings, either of which may be absent.
 */
package com.pelvotec.retrofit.model.fridaywallet

data class ForgetCodeReceiptResponse(
    val code: String?,
    val msg: String?
) {
    override fun toString(): String {
        return "ForgetCodeReceiptResponse(code=$code, msg=$msg)"
    }
}
