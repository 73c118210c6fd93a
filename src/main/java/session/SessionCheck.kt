package session

import app.auth.LoginManager
import app.config.SessionState
import com.pelvotec.App
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The start's session check (CoroutineTask kind 7): a restored login gets its web session id, the
 * stored one while it holds, else a new one. [completion] is the decompiled lambda's unused slot.
 */
class SessionCheck(private val app: App, private val completion: Continuation<Any?>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        LoginManager.fetchSessionId(SessionState.idToken, SessionState.accessToken)
    }
}
