/*
 * Every field has a default, so a no-argument instance holds empty strings, false and an empty
 * Result.
 */
package com.pelvotec.retrofit.model.member

data class UploadCardResponse(
	val message: String? ="",
	val result: Result? = Result(),
	val status: String? ="",
	val success: Boolean? = false
) {
	data class Result(
		val url: String? = "",
		val image: String? = ""
	)
}
