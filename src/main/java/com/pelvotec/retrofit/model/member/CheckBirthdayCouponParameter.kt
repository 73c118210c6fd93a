/*
 * Wraps one nullable birth month, kept as a string rather than a number.
 */
package com.pelvotec.retrofit.model.member

data class CheckBirthdayCouponParameter(
	val birthMonth: String?
)
