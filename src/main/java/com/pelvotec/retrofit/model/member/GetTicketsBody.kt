package com.pelvotec.retrofit.model.member

/**
 * The body of the e-coupon list requests (ECouponApi: usable, unusable, pass-on): whose coupons and
 * of which kind, the two values its caller (api.RemoteCall) passes.
 */
data class GetTicketsBody(
    val userId: String? = "",
    val couponType: String? = ""
)
