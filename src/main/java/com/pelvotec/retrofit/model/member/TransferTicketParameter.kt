/*
 * Holds from and to user ids plus a coupon id list; each defaults to empty, not null.
 */
package com.pelvotec.retrofit.model.member

data class TransferTicketParameter(
    val fromUserId: String? = "",
    val toUserId: String? = "",
    val couponIdList : List<String>? = emptyList(),
)
