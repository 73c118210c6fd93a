/*
 * Response shape with all fields nullable; result holds partner_prefix and a created_at string.
 */
package com.pelvotec.retrofit.model.member

data class UpdateConfirmStatusResponse (
	val status: Int?,
	val message: String?,
	val result: Result?
) {
	data class Result(
		val partner_prefix: String?,
		val created_at : String?
	)
}
