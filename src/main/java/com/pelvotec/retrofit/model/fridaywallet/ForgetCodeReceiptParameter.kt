/*
 * Holds a mobile and email pair, both non-null, with a matching toString.
 */
package com.pelvotec.retrofit.model.fridaywallet

data class ForgetCodeReceiptParameter(
    val mobile: String,
    val email: String
) {
    override fun toString(): String {
        return "ForgetCodeReceiptParameter(mobile=$mobile, email=$email)"
    }
}
