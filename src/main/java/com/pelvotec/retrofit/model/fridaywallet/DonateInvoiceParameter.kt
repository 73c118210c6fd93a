/*
 * Holds fetid, invoiceNumber and donateNumber, each defaulting to an empty string, so they are
 * null only when null is passed explicitly.
 */
package com.pelvotec.retrofit.model.fridaywallet

data class DonateInvoiceParameter(
    val fetid: String? = "",
    val invoiceNumber: String? = "",
    val donateNumber: String? = ""
){
    override fun toString(): String =
        "DonateInvoiceParameter(fetid=$fetid, invoiceNumber=$invoiceNumber," +
            " donateNumber=$donateNumber)"
}
