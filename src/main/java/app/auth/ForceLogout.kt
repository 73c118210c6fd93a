/*
 * Auth result holding an msisdn; TokenRefreshCoroutine returns it after logging out.
 */
package app.auth

data class ForceLogout(val msisdn: String) : AuthResult()
