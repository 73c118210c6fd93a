/*
 * Request body holding one required, non-nullable file value as a String.
 */
package com.pelvotec.retrofit.model.member

data class UploadBlessingParameter(
	val file: String
)
