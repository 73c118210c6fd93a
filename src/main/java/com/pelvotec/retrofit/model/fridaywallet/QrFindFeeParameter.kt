/*
 * Request body pairing a payloadData string with a serviceID; nested PayloadData holds an api name
 * and nullable url.
 */
package com.pelvotec.retrofit.model.fridaywallet

data class QrFindFeeParameter(
    val payloadData: String,
    val serviceID: String = "SSS_SERVER",
) {
    data class PayloadData(
        val content: Content,
        val api: String = "qrCodeFindFee"
    ) {
        data class Content(
            val url: String?
        )
    }
}
