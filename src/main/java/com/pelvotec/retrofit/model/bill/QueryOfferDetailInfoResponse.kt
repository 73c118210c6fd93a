/*
 * Holds the reply to an offer-detail query: a return header with status text and a list of offer
 * entries.
 */
package com.pelvotec.retrofit.model.bill

data class QueryOfferDetailInfoResponse(
    val returnHeader: ReturnHeader = ReturnHeader(),
    val infos: List<Info> = listOf()
) {

    data class ReturnHeader(
        val returnCode: String? = "",
        val returnMesg: String? = "",
        val processId: String? = "",
        val processName: String? = ""
    )

    data class Info(
        val offerId: String? = "",
        val offerType: String? = "",
        val offerTypeDesc: String? = "",
        val offerDesc: String? = "",
        val seq: String? = "",
        val displayGroup: String? = "",
        val disSum: String? = ""
    )
}
