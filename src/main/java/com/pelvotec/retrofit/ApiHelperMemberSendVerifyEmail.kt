/*
 * Wraps the email address in a request body and sends it through the member service.
 */
package com.pelvotec.retrofit

import com.pelvotec.retrofit.model.member.SendVerifyEmailBody

suspend fun sendVerifyEmail(email: String) =
    ServiceFactory.MEMBER_SERVICE.sendVerifyEmail(
        SendVerifyEmailBody(email)
    )
