/*
 * Carries a success flag, a message and a single boolean result.
 */
package com.pelvotec.retrofit.model.member

data class BulletinIsReadResponse(
	val message: String? = "",
	val result: Boolean? = false,
	val success: Boolean? = false
)
