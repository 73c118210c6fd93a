package app.tickets

/** The e-coupon list is being loaded (EcouponLoader posts it before its request). */
object LoadingState : CouponListState()

/** The e-coupon request came back without a list (EcouponLoader posts it instead of CouponListSuccess). */
object FlushCompletion : CouponListState()
