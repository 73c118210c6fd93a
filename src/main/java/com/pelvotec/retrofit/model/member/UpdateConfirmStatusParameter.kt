/*
 * Request body carrying one required, non-nullable partner_prefix string.
 */
package com.pelvotec.retrofit.model.member

data class UpdateConfirmStatusParameter(
	val partner_prefix: String
)
