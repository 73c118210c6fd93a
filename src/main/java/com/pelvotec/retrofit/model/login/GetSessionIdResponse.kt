/*
 * Session response fields, each nullable and defaulting to an empty string.
 */
package com.pelvotec.retrofit.model.login

data class GetSessionIdResponse(
    val drarevexToken: String? = "",
    val sessionId: String? = ""
)
