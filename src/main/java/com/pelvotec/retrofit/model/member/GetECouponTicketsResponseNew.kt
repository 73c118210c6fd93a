/*
 * Holds status, message and a nullable list of Ecoupon entries reused from
 * GetECouponTicketsResponse.
 */
package com.pelvotec.retrofit.model.member

data class GetECouponTicketsResponseNew(
    val status: Int?,
    val message: String?,
    val result: List<GetECouponTicketsResponse.Ecoupon>?
)
