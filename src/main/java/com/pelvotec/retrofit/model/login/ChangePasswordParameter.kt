/*
 * Carries the old and new password sent for a password change.
 */
package com.pelvotec.retrofit.model.login

data class ChangePasswordParameter(
    val oldPassword: String,
    val newPassword: String
)
