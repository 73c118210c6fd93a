package app.tickets

/** The coupon list to pick a gift from: CouponListSuccess once loaded. */
abstract class CouponListState
