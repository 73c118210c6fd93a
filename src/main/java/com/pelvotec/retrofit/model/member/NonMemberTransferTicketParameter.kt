/*
 * Groups sender id, target msisdn and coupon ids; omitted arguments default to empty.
 */
package com.pelvotec.retrofit.model.member

data class NonMemberTransferTicketParameter(
    val fromUserId: String? = "",
    val toMsisdn: String? = "",
    val couponIdList: List<String>? = emptyList()
)
