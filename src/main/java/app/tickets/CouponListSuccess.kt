package app.tickets

/**
 * Logs as Success(couponList=...) instead of the class name.
 */
internal data class CouponListSuccess(internal val couponList: List<Any?>) : CouponListState() {
    override fun toString(): String = "Success(couponList=$couponList)"
}
