/*
 * Auth result holding the id token from a completed refresh.
 */
package app.auth

data class RefreshSuccess(val idToken: String) : AuthResult() {
    override fun toString(): String = "Success(idToken=$idToken)"
}
