/*
 * Holds a reply message and an integer status, which default to an empty string and 0 when left
 * out.
 */
package com.pelvotec.retrofit.model.fridaywallet

data class RecordReceiptStatusResponse(
    val message: String? = "",
    val status: Int? = 0
)
