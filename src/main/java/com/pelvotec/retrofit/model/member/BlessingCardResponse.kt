/*
 * Holds one page of string results, with count, offset, total and a more flag for paging.
 */
package com.pelvotec.retrofit.model.member

data class BlessingCardResponse(
	val count: Int? = 0,
	val more: Boolean? = false,
	val offset: Int? = 0,
	val result: List<String>? = emptyList(),
	val success: Boolean? = false,
	val total: Int? = 0
)
