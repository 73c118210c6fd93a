/*
 * Sealed result of a login attempt, either Success or Fail, with no payload.
 */
package com.pelvotec.ui.login

sealed class LoginStatus {
    object Success : LoginStatus()
    object Fail : LoginStatus()
}
