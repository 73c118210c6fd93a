/*
 * Forwards a prebuilt change-password parameter to the member service; each invoke sends that same
 * object.
 */
package com.pelvotec.retrofit

import com.pelvotec.retrofit.model.login.ChangePasswordParameter

internal class LoginChangePasswordCall(private val changePasswordParameter: ChangePasswordParameter) {

    suspend operator fun invoke() = ServiceFactory.MEMBER_SERVICE.changePassword(changePasswordParameter)
}
