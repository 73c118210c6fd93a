/*
 * Models a nested reply: a status and message around a result that holds a claim status, display
 * text and optional coupon options.
 */
package com.pelvotec.retrofit.model.member

data class CheckBirthdayCouponResponse(
	val message: String?, val result: Result?, val status: Int?
) {
	data class Result(
		val claimStatus: String?, val couponOptions: CouponOptions?, val displayMessage: String?
	) {
		/**
		 * Eat and Shop declare the same six fields, so code can read either option the same way.
		 */
		data class CouponOptions(
			val eat: Eat?, val shop: Shop?
		) {
			data class Eat(
				val amount: Int?,
				val couponType: String?,
				val mid: String?,
				val qty: Int?,
				val subtitle: String?,
				val title: String?
			)

			data class Shop(
				val amount: Int?,
				val couponType: String?,
				val mid: String?,
				val qty: Int?,
				val subtitle: String?,
				val title: String?
			)
		}
	}
}
