/*
 * Runs the OAuth2 authorization-code login and keeps the resulting tokens, profile and session
 * data in both AppProperty (in memory) and SPManager (stored). A caller builds a request with
 * getAuthRequest and turns it into a URL with getLoginUrl. After the redirect, it passes the
 * AuthorizationResponse to login, which exchanges the code through getToken and, on a first login,
 * loads the user with getProfile. refreshToken stores its tokens through the same saveTokens path,
 * and an atomic flag keeps refresh calls from overlapping. Throughout the code, an empty
 * AppProperty.accessToken marks a first login and a non-empty one marks an auto login, and
 * failures the code treats as final end in logout.
 */
package com.pelvotec.ui.login

import android.net.Uri
import com.pelvotec.App
import com.pelvotec.AppProperty
import com.pelvotec.retrofit.ApiHelper
import com.pelvotec.retrofit.Result.Error
import com.pelvotec.retrofit.Result.Failed
import com.pelvotec.retrofit.Result.Success
import com.pelvotec.toHiddenUserName
import com.pelvotec.ui.main.MainStatus
import android.webkit.CookieManager
import app.analytics.CookieHelper
import com.pelvotec.util.LogUtil
import app.analytics.NetworkType
import com.pelvotec.util.SPManager
import com.google.gson.Gson
import net.drarevex.fetlog_lib.LogBuilder
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationServiceConfiguration
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The only mutable state held here is refreshTokenLock; everything else is read from and written
 * to AppProperty and SPManager.
 */
object LoginUseCase {
    /**
     * True while a refresh request is running. refreshToken sets it with compareAndSet, so a
     * second concurrent caller gets Refreshing instead of sending another request.
     */
    private val refreshTokenLock = AtomicBoolean()

    /**
     * OAuth2
     */
    private const val clientId = "YOUR_CLIENT_ID"
    /**
     * Used only to build the AuthorizationServiceConfiguration in getAuthRequest; the token
     * exchange itself goes through ApiHelper.
     */
    private const val tokenUrl = "https://login.carrier.example/mga/sps/oauth/oauth20/token"
    /**
     * Public, and also passed as the redirect URI of every request that getAuthRequest builds.
     */
    const val redirectUrl = "https://www.carrier.example/content/cbu/tw/lifecircle.html"
    /**
     * This endpoint already has a query string, so the extra parameters that getLoginUrl appends
     * start with '&'.
     */
    const val authorizationUrl = "https://login.carrier.example/mga/sps/oauth/oauth20/authorize?x_legacy=false&x_app_remember_me=true&x_fetid_usrconfirm=true&x_legacy_btn=false"

    /**
     * Builds a request with response type "code" and scope openid. AppAuth's builder generates a
     * PKCE code verifier by default, and login later reads that verifier back from the response's
     * request.
     */
    fun getAuthRequest(): AuthorizationRequest {
        val builder = AuthorizationRequest.Builder(
            AuthorizationServiceConfiguration(Uri.parse(authorizationUrl), Uri.parse(tokenUrl)),
            clientId,
            "code",
            Uri.parse(redirectUrl)
        )
        builder.setScope("openid")
        return builder.build()
    }

    /**
     * Turns the request into its URI and appends the optional cellular flag and id token hint. It
     * suspends because building the hint may call refreshToken. For example, on cellular with an
     * empty hint, the result is the request URI plus only the cellular flag.
     */
    suspend fun getLoginUrl(authRequest: AuthorizationRequest, networkType: NetworkType, idTokenHint: String) = authRequest
                .toUri()
                .toString() +
                buildAicLoginParameter(networkType) +
                buildIdTokenHintParameter(idTokenHint)


    /**
     * Adds the cellular login flag only when the network type is CELLULAR; every other type yields
     * an empty string.
     */
    private fun buildAicLoginParameter(networkType: NetworkType): String {
        return if (networkType == NetworkType.CELLULAR) {
            "&x_aic_login=true"
        } else {
            ""
        }
    }

    /**
     * Returns an empty string when no hint is given. If the saved tokens are still within their
     * stored lifetime, it uses AppProperty.idToken. Otherwise it refreshes first and uses the new
     * id token, or stays empty when the refresh does not succeed.
     */
    private suspend fun buildIdTokenHintParameter(idTokenHint: String): String {
        var buildIdTokenHintParameter = ""
        if (idTokenHint.isEmpty()) return buildIdTokenHintParameter
        // Time since the tokens were last saved. For example, tokens saved 1,500,000 ms ago give
        // 1500 s, which is still valid when tokenExpiredSecond is 2520 (expires_in 3600 × 0.7).
        val timeDifference = System.currentTimeMillis() - AppProperty.refreshTokenTimeStamp
        val convertTimeDifference = TimeUnit.SECONDS.convert(timeDifference, TimeUnit.MILLISECONDS)
        // A zero timestamp is treated as "never saved" and always takes the refresh branch.
        if (AppProperty.refreshTokenTimeStamp != 0L &&
            convertTimeDifference <= AppProperty.tokenExpiredSecond) {
            buildIdTokenHintParameter = "&id_token_hint=" + AppProperty.idToken
        } else {
            // A Refreshing, Error or ForceLogout result leaves the hint empty and only logs here,
            // though ForceLogout has already cleared user data inside refreshToken.
            val refreshTokenStatus = refreshToken(idTokenHint)
            if (refreshTokenStatus is RefreshTokenStatus.Success) {
                if (refreshTokenStatus.idToken.isNotEmpty()) {
                    buildIdTokenHintParameter = "&id_token_hint=${refreshTokenStatus.idToken}"
                }
            } else {
                LogUtil.i("(Auto login failed) Cannot refresh id token.")
                LogBuilder.loginLog("(Auto login failed) Cannot refresh id token.").with(App.instance.logger)
            }
        }
        return buildIdTokenHintParameter
    }

    /**
     * Completes the redirect. An empty AppProperty.accessToken makes this a first login and a
     * non-empty one makes it an auto login; the two paths use different log wording and check
     * different things.
     */
    suspend fun login(authorizationResponse: AuthorizationResponse?): LoginStatus {
        if (AppProperty.accessToken.isEmpty()) {
            LogBuilder.loginLog("(Login)(Step 1) Handle redirect uri.").with(App.instance.logger)
        } else {
            LogBuilder.loginLog("(Auto login)(Step 1) Handle redirect uri.").with(App.instance.logger)
        }
        // A missing response, code or verifier clears all stored user data through logout before
        // returning Fail.
        if (authorizationResponse == null) {
            if (AppProperty.accessToken.isEmpty()) {
                LogUtil.e("(Login failed) Authorization response is null.")
                LogBuilder.loginLog("(Login failed) Authorization response is null.").with(App.instance.logger)
            } else {
                LogBuilder.loginLog("(Auto login failed) Authorization response is null.").with(App.instance.logger)
            }
            logout()
            return LoginStatus.Fail
        }
        val authorizationCode = authorizationResponse.authorizationCode
        // The verifier comes from the original request, which AppAuth keeps inside the response,
        // and it is needed together with the code for the token exchange.
        val codeVerifier = authorizationResponse.request.codeVerifier
        if (authorizationCode == null || codeVerifier == null) {
            if (AppProperty.accessToken.isEmpty()) {
                LogUtil.e("(Login failed) Authorization code or Code verifier is null.")
                LogBuilder.loginLog("(Login failed) Authorization code or Code verifier is null.").with(App.instance.logger)
            } else {
                LogBuilder.loginLog("(Auto login failed) Authorization code or Code verifier is null.").with(App.instance.logger)
            }
            logout()
            return LoginStatus.Fail
        }
        // The auto-login path exchanges the code using the auto-login log wording and does not
        // load the profile.
        if (AppProperty.accessToken.isNotEmpty()) {
            // Auto login.
            LogBuilder.loginLog("(Auto login)(Step 2) Extract authorization response data success.").with(App.instance.logger)
            getToken(authorizationCode, codeVerifier, true)
            LogBuilder.loginLog("(Auto login)(Step 4) Auto login success.").with(App.instance.logger)
            return LoginStatus.Success
        } else {
            // Login.
            LogBuilder.loginLog("(Login)(Step 2) Extract authorization response data success.").with(App.instance.logger)
            // A first login needs both a successful token exchange and a valid profile. The user
            // tag is reset only after both succeed, and any failure falls through to logout.
            if (getToken(authorizationCode, codeVerifier)) {
                if (getProfile(true)) {
                    SPManager.setUserTagData("")
                    LogBuilder.loginLog("(Login)(Step 5) Login success.").with(App.instance.logger)
                    return LoginStatus.Success
                }
            }
            logout()
            return LoginStatus.Fail
        }
    }

    /**
     * Exchanges the code for tokens and returns true only when all three tokens are non-empty and
     * have been saved. Failed and Error results only log, and isAutoLogin only picks the log
     * wording.
     */
    private suspend fun getToken(code: String, codeVerifier: String, isAutoLogin: Boolean = false): Boolean {
        when (val response = ApiHelper.Login.getToken(code, codeVerifier)) {
            is Success -> {
                val accessToken = response.data.access_token
                val idToken = response.data.id_token
                val refreshToken = response.data.refresh_token
                // A Success response missing any of the three tokens counts as a failure, and its
                // body goes to the API error log.
                if (accessToken.isNullOrEmpty() || idToken.isNullOrEmpty() || refreshToken.isNullOrEmpty()) {
                    if (isAutoLogin) {
                        LogUtil.e("(Auto login failed) Get token response parse failed.")
                        LogBuilder.loginLog("(Auto login failed) Get token response parse failed.").with(App.instance.logger)
                    } else {
                        LogUtil.e("(Login failed) Get token response parse failed.")
                        LogBuilder.loginLog("(Login failed) Get token response parse failed.").with(App.instance.logger)
                    }
                    sendApiErrLog(response)
                    return false
                }
                saveTokens(accessToken, idToken, refreshToken, response.data.expires_in)
                if (isAutoLogin) {
                    LogBuilder.loginLog("(Auto login)(Step 3) Get token success.").with(App.instance.logger)
                } else {
                    LogBuilder.loginLog("(Login)(Step 3) Get token success.").with(App.instance.logger)
                }
                return true
            }
            is Failed -> {
                if (isAutoLogin) {
                    LogUtil.e("(Auto login failed) Get token response failed.")
                    LogBuilder.loginLog("(Auto login failed) Get token response failed.").with(App.instance.logger)
                } else {
                    LogUtil.e("(Login failed) Get token response failed.")
                    LogBuilder.loginLog("(Login failed) Get token response failed.").with(App.instance.logger)
                }
            }
            is Error -> {
                if (isAutoLogin) {
                    LogUtil.e("(Auto login failed) Get token response is timeout.")
                    LogBuilder.loginLog("(Auto login failed) Get token response is timeout.").with(App.instance.logger)
                } else {
                    LogUtil.e("(Login failed) Get token response is timeout.")
                    LogBuilder.loginLog("(Login failed) Get token response is timeout.").with(App.instance.logger)
                }
            }
        }
        return false
    }

    /**
     * Writes the same tokens to AppProperty, SPManager and the logger, so the in-memory values,
     * stored values and logger stay in step.
     */
    private fun saveTokens(accessToken: String, idToken: String, refreshToken: String, expiresIn: Int) {
        LogUtil.i("Access token, id token and refresh token received.")
        // Tokens are treated as expired after 70% of their lifetime.
        AppProperty.apply {
            this.accessToken = accessToken
            this.idToken = idToken
            this.refreshToken = refreshToken
            refreshTokenTimeStamp = System.currentTimeMillis()
            // For example, expires_in 3600 gives 2520 seconds. The Int cast truncates, so an
            // expires_in of 1 gives 0.
            tokenExpiredSecond = (expiresIn * 0.7).toInt()
        }
        SPManager.apply {
            this.accessToken = accessToken
            this.idToken = idToken
            this.refreshToken = refreshToken
            refreshTokenTimeStamp = System.currentTimeMillis()
            refreshTokenExpiredSecond = (expiresIn * 0.7).toInt()
        }
        App.instance.logger.apply {
            setAccessToken(accessToken)
            setIdToken(idToken)
            setRefreshToken(refreshToken)
        }
    }

    /**
     * Loads the profile and copies it into SPManager and AppProperty. Returns true only if the
     * profile has a paidType and an id and, for postpaid or prepaid accounts, a non-empty
     * subscriber id; isLoginProcess only changes the log wording.
     */
    suspend fun getProfile(isLoginProcess: Boolean = false): Boolean {
        when (val response = ApiHelper.Login.getProfile()) {
            is Success -> {
                val profile = response.data.userData
                // When any of these fields is missing, nothing is stored and the response body is
                // sent to the API error log.
                if (profile == null || profile.paidType.isNullOrEmpty() || profile.id == null) {
                    LogUtil.e("(Login failed) Get profile response parse failed.")
                    if (isLoginProcess) {
                        LogBuilder.loginLog("(Login failed) Get profile response parse failed.").with(App.instance.logger)
                    } else {
                        LogBuilder.loginLog("(Refresh profile failed) Get profile response parse failed.").with(App.instance.logger)
                    }
                    sendApiErrLog(response)
                    return false
                }
                LogUtil.i("User data: ${Gson().toJson(profile)}")
                // The whole profile is stored as JSON next to the individual fields. Nullable
                // fields are stored as empty strings, and lastUserId and lastSubscriberId are
                // updated along with the current values.
                SPManager.apply {
                    this.profile = Gson().toJson(profile)
                    paidType = profile.paidType
                    subscribeId = profile.subscriberId ?: ""
                    this.msisdn = profile.msisdn ?: ""
                    // The contact name goes through toHiddenUserName, and an empty string is
                    // stored when that returns null.
                    this.username = profile.contactName.toHiddenUserName() ?: ""
                    this.nickname = profile.nickName ?: ""
                    userId = profile.id
                    this.birth = profile.contactBirthday ?: ""
                    accountId = profile.accountId ?: ""

                    lastUserId = profile.id
                    lastSubscriberId = profile.subscriberId ?: ""
                }
                AppProperty.apply {
                    paidTypeCode = profile.paidType ?: ""
                    subscriberId = profile.subscriberId ?: ""
                    msisdn = profile.msisdn ?: ""
                    userName = profile.contactName.toHiddenUserName() ?: ""
                    nickName = profile.nickName ?: ""
                    userId = profile.id
                    accountId = profile.accountId ?: ""
                    birdth = profile.contactBirthday ?: ""

                    lastUserId = profile.id
                    lastSubscriberId = profile.subscriberId ?: ""

                }
                val logger = App.instance.logger
                logger.setCustomerId(AppProperty.userId.toString())
                // The short number is set only for a 10-character msisdn. substring(7..9) takes
                // the characters at indices 7, 8 and 9, which are its last three.
                if (AppProperty.msisdn.length == 10)
                    logger.setShortISDN(AppProperty.msisdn.substring(7 ..9))
                val tracker = App.instance.tracker
                tracker.setUserId(AppProperty.userId.toString())

                // This check runs after the profile has been stored and the logger and tracker ids
                // set, so a false return here leaves those values in place.
                if (AppProperty.paidType == MainStatus.Postpaid || AppProperty.paidType == MainStatus.Prepaid) {
                    if (profile.subscriberId.isNullOrEmpty()) {
                        LogUtil.e("(Login failed) Subscribe id is null or empty.")
                        if (isLoginProcess) {
                            LogBuilder.loginLog("(Login failed) Get profile response parse failed.").with(App.instance.logger)
                        } else {
                            LogBuilder.loginLog("(Refresh profile failed) Get profile response parse failed.").with(App.instance.logger)
                        }
                        sendApiErrLog(response)
                        return false
                    }
                }
                if (isLoginProcess) {
                    LogBuilder.loginLog("(Login)(Step 4) Get profile success.paidType=${profile.paidType}").with(App.instance.logger)
                }
                return true
            }
            is Failed -> {
                if (isLoginProcess) {
                    LogBuilder.loginLog("(Login failed) Get profile response failed.").with(App.instance.logger)
                } else {
                    LogBuilder.loginLog("(Refresh profile failed) Get profile response failed.").with(App.instance.logger)
                }
            }
            is Error -> {
                if (isLoginProcess) {
                    LogBuilder.loginLog("(Login failed) Get profile response is timeout.").with(App.instance.logger)
                } else {
                    LogBuilder.loginLog("(Refresh profile failed) Get profile response is timeout.").with(App.instance.logger)
                }
            }
        }
        return false
    }

    /**
     * Clears WebView cookies, the in-memory properties and the stored user data; isManual only
     * changes the log line. removeAllCookies runs asynchronously and is given no callback.
     */
    fun logout(isManual: Boolean = false) {
        CookieManager.getInstance().removeAllCookies(null)
        AppProperty.clearValue()
        SPManager.clearUserData()
        if (isManual) {
            LogBuilder.loginLog("(Logout) Manual").with(App.instance.logger)
        } else {
            LogBuilder.loginLog("(Logout) Auto").with(App.instance.logger)
        }
    }

    /**
     * Returns Error for an empty hint without taking the lock, and Refreshing if another call
     * holds the lock. Otherwise it calls the refresh API and saves the tokens on success. A
     * malformed or failed response logs the user out, while an Error result keeps the user signed
     * in.
     */
    suspend fun refreshToken(idTokenHint: String): RefreshTokenStatus {
        if (idTokenHint.isEmpty()) {
            LogUtil.e("(Refresh token failed) RefreshToken is empty.")
            return RefreshTokenStatus.Error
        }
        if (refreshTokenLock.compareAndSet(false, true).not()) {
            LogUtil.i("Refresh token api is calling.")
            return RefreshTokenStatus.Refreshing
        }
        // The result of the when is kept so the lock is released after every branch before
        // returning.
        val status = when (val response = ApiHelper.Login.refreshToken(idTokenHint)) {
            is Success -> {
                val accessToken = response.data.access_token
                val idToken = response.data.id_token
                val refreshToken = response.data.refresh_token
                if (accessToken.isNullOrEmpty() || idToken.isNullOrEmpty() || refreshToken.isNullOrEmpty()) {
                    LogUtil.e("(Refresh token failed) Get refresh token response parse failed.")
                    LogBuilder.loginLog("(Refresh token failed) Get refresh token response parse failed.").with(App.instance.logger)
                    sendApiErrLog(response)
                    logout()
                    RefreshTokenStatus.ForceLogout
                } else {
                    saveTokens(accessToken, idToken, refreshToken, response.data.expires_in)
                    LogBuilder.loginLog("(Refresh token) Get refresh token success.").with(App.instance.logger)
                    RefreshTokenStatus.Success(idToken)
                }
            }
            is Failed -> {
                LogUtil.e("(Refresh token failed) Get refresh token response failed.")
                LogBuilder.loginLog("(Refresh token failed) Get refresh token response failed.").with(App.instance.logger)
                logout()
                RefreshTokenStatus.ForceLogout
            }
            is Error -> {
                LogUtil.e("(Refresh token failed) Get refresh token response is timeout.")
                LogBuilder.loginLog("(Refresh token failed) Get refresh token response is timeout.").with(App.instance.logger)
                LogUtil.exception(response.exception)
                RefreshTokenStatus.Error
            }
        }
        refreshTokenLock.set(false)
        return status
    }

    /**
     * Converts the body of a successful response to JSON, using a fixed message if Gson throws. It
     * sends that with the request headers, body and URL to the API error log, prefixed with status
     * 200.
     */
    private fun sendApiErrLog(response: Success<*>) {
        val responseJsonBody = try {
            Gson().toJson(response.data)
        } catch (e: Exception) {
            LogUtil.exception(e)
            "Gson to json string parser failed."
        }
        LogBuilder.apiError("(200):$responseJsonBody", response.postHeaders, response.postBody, response.url).with(App.instance.logger)

    }

    /**
     * Fetches a session id and token and stores them in SPManager and AppProperty, and as cookies
     * through CookieHelper. Returns false for an empty hint, for any result other than Success, or
     * for values that are empty or the literal string "null".
     */
    suspend fun getSessionId(accessToken: String, idTokenHint: String): Boolean {
        if (idTokenHint.isEmpty()) return false
        when (val response = ApiHelper.Login.getSession(accessToken, idTokenHint)) {
            is Success -> {
                val sessionId = response.data.sessionId
                val drarevexToken = response.data.drarevexToken
                if (sessionId.isNullOrEmpty() || drarevexToken.isNullOrEmpty() || sessionId == "null" || drarevexToken == "null") {
                    LogUtil.e("Get session id failed(response is null or empty).")
                    sendApiErrLog(response)
                    return false
                }
                LogUtil.i("Session id and Drarevex token received.")
                SPManager.apply {
                    this.sessionId = sessionId
                    this.drarevexToken = drarevexToken
                }

                AppProperty.apply {
                    this.sessionId = sessionId
                    this.drarevexToken = drarevexToken
                }

                CookieHelper.setSessionCookies(sessionId, drarevexToken)
                return true
            }
            is Failed -> {
            }
            is Error -> {
            }
        }
        return false
    }
}
