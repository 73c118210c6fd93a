/*
 * Holds one invoice record's identifiers, status, description and BinaryData as nullable strings.
 */
package com.pelvotec.retrofit.model.bill

data class EBPPData(
    val APIId: String? = "",
    val BinaryData: String? = "",
    val Description: String? = "",
    val InvoiceID: String? = "",
    val Status: String? = "",
    val TrackingID: String? = ""
)
