/*
 * Turns an OAuth redirect caught in the login WebView into the next login step.
 * handleAuthorization shows loading, then on the IO dispatcher builds a kind-0 handler and calls
 * its resolveRedirect. If the result is FloatingButtonView, it either opens the user-code
 * authorize page or finishes with RESULT_OK. Any other result runs DataLoadLambda kind 3 on the
 * main thread.
 */
package app.auth

import android.net.Uri
import android.webkit.WebView
import app.common.DataLoadLambda
import com.pelvotec.ui.login.LoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.openid.appauth.AuthorizationResponse

// Kind 0 only resolves the redirect; other kinds run the whole flow and finish the login screen.
class LoginAuthorizationHandler(
    private val activity: LoginActivity,
    private val response: AuthorizationResponse?,
    private val uri: Uri,
    private val kind: Int
) {
    suspend fun execute() {
        when (kind) {
            // Kind 0 is used by handleAuthorization on the IO dispatcher; its MainWebCallBack result
            // is dropped here.
            0 -> resolveRedirect()
            else -> handleAuthorization()
        }
    }

    private suspend fun resolveRedirect(): MainWebCallBack {
        val loginManager = LoginManager
        return when {
            // The add-account check comes first, so when both flags hold, no msisdn is passed.
            activity.isAddAccount.value as Boolean -> loginManager.handleSwitchRedirect(response, null, uri)
            activity.isSwitchAccount() -> loginManager.handleSwitchRedirect(response, activity.msisdn.value as String?, uri)
            else -> loginManager.handleRedirectUri(response, uri)
        }
    }

    private suspend fun handleAuthorization() {
        activity.showLoading()
        val loginResult = withContext(Dispatchers.IO) {
            LoginAuthorizationHandler(activity, response, uri, 0).resolveRedirect()
        }
        // The flag is cleared after the redirect resolves, whatever the result; LoginWebViewClient
        // sets it before launching this handler.
        activity.isAuthorizing = false

        if (loginResult == FloatingButtonView) {
            // A missing extra becomes "", which sends control to the finishing branch.
            val userCode = activity.intent.getStringExtra("USER_CODE") ?: ""
            if (userCode.isNotEmpty()) {
                // The login screen stays open and the authorize page loads in the same WebView.
                val userCodeWebUrl = "https://login2.sso.example/mga/sps/oauth/oauth20/user_authorize?user_code=$userCode"
                val webView = activity.binding.webView as WebView
                webView.loadUrl(userCodeWebUrl)
            } else {
                val isAddAccount = activity.isSwitchAccount()
                if (isAddAccount) {
                    // Login state is saved only in the switch-account case, before finishing.
                    LoginManager.saveLoginState()
                }
                activity.setResult(-1, activity.intent)
                activity.finish()
            }
        } else {
            withContext(Dispatchers.Main) {
                // The screen is not finished on this path.
                DataLoadLambda(activity, null, 3).execute()
            }
        }
    }
}
