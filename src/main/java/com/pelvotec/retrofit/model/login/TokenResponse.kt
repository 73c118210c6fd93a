/*
 * Token response: string fields default to empty, and expires_in defaults to zero.
 */
package com.pelvotec.retrofit.model.login

data class TokenResponse(
    val access_token: String? = "",
    val refresh_token: String? = "",
    val id_token: String? = "",
    val expires_in: Int = 0
)
