/*
 * Service response with a message and code, both defaulting to empty strings.
 */
package com.pelvotec.retrofit.model.login

data class LoginServiceResponse(
    val message: String? = "",
    val code: String? = "",
)
