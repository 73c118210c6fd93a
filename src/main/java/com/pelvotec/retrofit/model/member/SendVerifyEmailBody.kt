/*
 * Request body with an email and a mutable url that defaults to ServiceType.SEND_VERIFY_EMAIL.url.
 */
package com.pelvotec.retrofit.model.member

import app.config.ServiceType

data class SendVerifyEmailBody(
    val email: String,
    var url: String = ServiceType.SEND_VERIFY_EMAIL.url
)
