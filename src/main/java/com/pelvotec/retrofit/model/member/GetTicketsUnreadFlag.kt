package com.pelvotec.retrofit.model.member

/** The answer of ECouponApi.getUnreadTicketFlag: whether the user has e-coupons not seen yet. */
data class GetTicketsUnreadFlag(
    val result_code: Int? = -1,
    val status: String? = "",
    val unreadFlag: Boolean? = false
)
