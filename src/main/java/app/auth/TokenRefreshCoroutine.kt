/*
 * Trades the refresh token for new tokens through ApiClient.attempt and turns the response into an
 * AuthResult. A Success that carries all three tokens saves the tokens and the account, then
 * yields RefreshSuccess. A Success missing any token, or a Failed response, logs out and yields
 * ForceLogout with the msisdn read before the call. An Error is logged and yields LoadStatus
 * without logging out.
 */
package app.auth

import api.ApiClient
import api.Error
import api.Failed
import api.RemoteCall
import api.Success
import app.config.SessionState
import app.logging.BundleUtils
import com.pelvotec.App
import com.pelvotec.retrofit.model.login.TokenResponse
import com.pelvotec.util.LogUtil
import net.drarevex.fetlog_lib.LogBuilder

class TokenRefreshCoroutine(private val refreshToken: String) {

    suspend fun run(): AuthResult {
        // Captured before the request so that either ForceLogout result reports the msisdn held
        // when the refresh began.
        val beforeMsisdn = SessionState.getMsisdn2()
        val response = ApiClient.attempt(1, RemoteCall(refreshToken, SessionState.getUserId2(), null, 14))

        return when (response) {
            is Success -> {
                val tokenResponse = response.data as TokenResponse
                // isNullOrEmpty treats null and "" alike, so one absent token out of the three is
                // enough to force a logout.
                return if (tokenResponse.access_token.isNullOrEmpty() ||
                    tokenResponse.id_token.isNullOrEmpty() ||
                    tokenResponse.refresh_token.isNullOrEmpty()
                ) {
                    LogUtil.e("(Refresh token failed) Get refresh token response parse failed.")
                    BundleUtils.sendLog(
                        App.propertyDelegates,
                        LogBuilder.loginLog(
                            "(Refresh token failed) Get refresh token response parse failed."
                        )
                    )
                    LoginManager.logApiError(response)
                    LoginManager.logout(false)
                    ForceLogout(beforeMsisdn)
                } else {
                    LoginManager.saveTokens(
                        tokenResponse.expires_in,
                        tokenResponse.access_token,
                        tokenResponse.id_token,
                        tokenResponse.refresh_token
                    )
                    // The account fields are read back from SessionState after saveTokens, not
                    // taken from tokenResponse.
                    LoginManager.saveAccount(
                        refreshToken = SessionState.refreshToken,
                        uid = SessionState.userId,
                        phoneNumber = SessionState.subscriberId,
                        msisdn = SessionState.getMsisdn2()
                    )
                    LogBuilder.loginLog(
                        "(Refresh token) Get refresh token success."
                    ).with(App.propertyDelegates.appContext().logger)

                    RefreshSuccess(tokenResponse.id_token)
                }
            }

            is Failed -> {
                LogUtil.e("(Refresh token failed) Get refresh token response failed.")
                LogBuilder.loginLog(
                    "(Refresh token failed) Get refresh token response failed."
                ).with(App.propertyDelegates.appContext().logger)
                // Unlike the empty-token branch, this path skips logApiError and sends its log to
                // the app logger instead of BundleUtils.sendLog.
                LoginManager.logout(false)
                return ForceLogout(beforeMsisdn)
            }

            is Error -> {
                LogUtil.e("(Refresh token failed) Get refresh token response is timeout.")
                BundleUtils.sendLog(
                    App.propertyDelegates,
                    LogBuilder.loginLog(
                        "(Refresh token failed) Get refresh token response is timeout."
                    )
                )
                LogUtil.exception(response.exception)
                // The session is kept here: logout is not called and the caller gets LoadStatus
                // instead of ForceLogout.
                return LoadStatus
            }
        }
    }
}
