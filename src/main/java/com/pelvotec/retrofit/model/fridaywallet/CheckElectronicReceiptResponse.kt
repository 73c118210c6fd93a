/*
 * Holds five nullable strings from a reply (code, msg, barcodeToken, agree, barcodeStatus);
 * toString lists all five by name, printing null for missing ones.
 */
package com.pelvotec.retrofit.model.fridaywallet

data class CheckElectronicReceiptResponse(
    val code: String?,
    val msg: String?,
    val barcodeToken: String?,
    val agree: String?,
    val barcodeStatus: String?
){
    override fun toString(): String =
        "CheckElectronicReceiptResponse(code=$code, msg=$msg, barcodeToken=$barcodeToken, agree=$agree, " +
            "barcodeStatus=$barcodeStatus)"
}
