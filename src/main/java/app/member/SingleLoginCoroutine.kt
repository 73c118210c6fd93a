/*
 * Fetches the member level through LoginManager in single-login mode and returns its result.
 */
package app.member

import app.auth.LoginManager
import app.auth.LoginMode

class SingleLoginCoroutine {

    suspend fun run() = LoginManager.fetchMemberLevel(LoginMode.SingleLogin)
}
