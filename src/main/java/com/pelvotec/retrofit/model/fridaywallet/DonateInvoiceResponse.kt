/*
 * Holds a reply's code and message; both are nullable and default to empty strings when omitted.
 */
package com.pelvotec.retrofit.model.fridaywallet

data class DonateInvoiceResponse(
    val code: String? = "",
    val message: String? = ""
){
    override fun toString(): String =
        "DonateInvoiceResponse(code=$code, message=$message)"
}
