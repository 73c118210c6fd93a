/*
 * Token refresh states; only Success carries data, the new idToken string.
 */
package com.pelvotec.ui.login

sealed class RefreshTokenStatus {
    data class Success(val idToken: String) : RefreshTokenStatus()
    object ForceLogout : RefreshTokenStatus()
    object Error : RefreshTokenStatus()
    object Refreshing: RefreshTokenStatus()
}
