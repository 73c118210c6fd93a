/*
 * Holds a nested result: status fields and subscriber data, a list of Offer quota records and a
 * ReturnHeader block. Every property is nullable with a default, so an instance can be built with
 * no arguments.
 */
package com.pelvotec.retrofit.model.bill

data class AccumulatorListResponse(
    val code: String? = "",
    val cycleDate: String? = "",
    val msg: String? = "",
    val offerList: List<Offer>? = emptyList(),
    val returnHeader: ReturnHeader? = ReturnHeader(),
    val subscriberNo: String? = "",
    val unlimitFlag: String? = ""
) {
    /**
     * The three quota amounts default to 0.0 independently; nothing here checks that remaining
     * plus utilized equals quota.
     */
    data class Offer(
        val expirationDate: String? = "",
        val offerId: String? = "",
        val offerInstance: String? = "",
        val quota: Double? = 0.0,
        val remainingQuota: Double? = 0.0,
        val serviceType: String? = "",
        val utilizedQuota: Double? = 0.0,
        val accumulationGroup: String? = ""
    )

    data class ReturnHeader(
        val processID: String? = "",
        val processName: String? = "",
        val returnCode: String? = "",
        val returnMesg: String? = ""
    )
}
