package app.common

import app.analytics.NetworkType
import app.auth.LoginManager
import app.auth.LoginPageLoader
import com.pelvotec.ui.login.LoginActivity
import kotlin.coroutines.Continuation

/**
 * A step of the log-in screen run as suspend work; [kind] tells which, as the callers number them.
 * 3: the authorization redirect gave no login, so the log-in page opens again for a new try; the
 * stored refresh token is left out, so the page asks for the credentials instead of repeating the
 * automatic login that just failed.
 */
class DataLoadLambda(
    private val activity: LoginActivity,
    continuation: Continuation<*>?,
    private val kind: Int,
) {
    suspend fun execute() {
        when (kind) {
            3 -> {
                val url = LoginManager.buildAuthUrl(activity.authRequest(), activity.networkType.value as NetworkType, "")
                LoginPageLoader(activity, url).load()
            }
            else -> throw IllegalArgumentException("No login step $kind")
        }
    }
}
