/*
 * Success state of CouponListState that carries the loaded coupons; toString prints them under the
 * name Success.
 */
package app.tickets

import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse

internal data class CouponListSuccess(internal val couponList: List<GetECouponTicketsResponse.Ecoupon>) : CouponListState() {
    override fun toString(): String = "Success(couponList=$couponList)"
}
