package session

import app.auth.LoginManager
import app.auth.LoginMode
import app.config.SessionState
import com.pelvotec.App
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A session job of the start (CoroutineTask kind 7), for a restored login: kind 0 loads the member's
 * profile, kind 1 the member level. [completion] is the decompiled lambda's unused slot.
 */
class SessionTask(private val app: App, private val completion: Continuation<Any?>?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (SessionState.accessToken.isEmpty()) return
        when (kind) {
            0 -> LoginManager.fetchProfile(LoginMode.AutoLogin)
            1 -> LoginManager.fetchMemberLevel(LoginMode.AutoLogin)
        }
    }
}
