/*
 * Bundles four non-null strings with no defaults, so every argument must be supplied.
 */
package com.pelvotec.retrofit.model.member

data class RegisterPromoAgentParameter(
    val mgmCode: String,
    val phoneNumber: String,
    val ssoDatetime: String,
    val subscriberId: String
)
