/*
 * Runs the app's OAuth login and keeps the signed-in account's tokens and profile in SessionState,
 * AppProperty, private preferences, the logger and analytics. buildAuthUrl makes the web login
 * URL, and the redirect handlers then exchange the code in fetchToken and fetch the profile,
 * member level and entry config. Single and auto login write results straight into the live
 * session. Add-account and switch-account only stage them in tokenResponse, profileResponse and
 * memberLevelBody, and the fetch calls borrow the staged access token meanwhile; saveLoginState
 * later commits the stage after logout(false). Concurrent refreshToken callers share one in-flight
 * Deferred, and the AccountStore account list is keyed by user id.
 */
package app.auth

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebStorage
import api.AccessTokenCall
import api.ApiClient
import api.EntryConfigCall
import api.Error
import api.Failed
import api.MemberLevelCall
import api.MsisdnSendCall
import api.ProfileCall
import api.RefreshTokenCall
import api.SessionIdCall
import api.Success
import app.account.AccountStore
import app.analytics.CookieHelper
import app.analytics.NetworkType
import app.config.SessionState
import app.config.maskName
import app.home.TorroLioSourceType
import app.network.retryCall
import app.network.retryCallWithDelay
import app.util.ListUtil
import com.pelvotec.App
import com.pelvotec.AppProperty
import com.pelvotec.retrofit.model.login.GetProfileResponse
import com.pelvotec.retrofit.model.login.GetSessionIdResponse
import com.pelvotec.retrofit.model.login.TokenResponse
import com.pelvotec.retrofit.model.member.EntryConfigResponse
import com.pelvotec.retrofit.model.member.GetMemberLevelResponse
import com.pelvotec.ui.widget.FETAppWidget
import com.pelvotec.util.LogUtil
import com.pelvotec.util.SPManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import net.drarevex.fetlog_lib.LogBuilder
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.internal.UriUtil
import java.util.concurrent.TimeUnit

/**
 * A process-wide singleton, so the staging fields and the refresh Deferred below are shared by
 * every caller and coroutine.
 */
object LoginManager {
    /**
     * Evaluated once when the object is first initialised, so x_uuid encodes the deviceId and the
     * millisecond timestamp of that moment, as "<deviceId>|<millis>" passed through
     * ListUtil.encode, for the rest of the process.
     */
    val authorizeUrl: String = "https://auth.example/mga/sps/oauth/oauth20/authorize?" +
        "x_legacy=false" +
        "&x_app_remember_me=true" +
        "&x_fetid_usrconfirm=true" +
        "&x_legacy_btn=false" +
        "&x_uuid=" +
        ListUtil.encode("${SessionState.deviceId}|${System.currentTimeMillis()}")

    /**
     * The staged token result of an add or switch. fetchToken and switchAccount set it, and the
     * fetch methods read its access_token while they run. saveLoginState commits it and then
     * clears it.
     */
    var tokenResponse: TokenResponse? = null
    /**
     * The staged profile, set only by fetchProfile in AddAccount or SwitchAccount mode and
     * consumed by saveLoginState.
     */
    var profileResponse: GetProfileResponse? = null
    /**
     * The staged member level, set only by fetchMemberLevel in AddAccount or SwitchAccount mode.
     * It may stay null and the commit still goes ahead.
     */
    var memberLevelBody: GetMemberLevelResponse.Result.ResponseBody? = null
    /**
     * The one shared refresh job. It is lateinit, so every reader checks isInitialized before
     * touching it.
     */
    lateinit var refreshTokenStatusDeferred: Deferred<AuthResult>

    fun saveLoginState() {
        val d1 = tokenResponse
        val c = profileResponse
        if (d1 != null && c != null) {
            // The current session and its preferences are wiped first, so the values written below
            // are not erased afterwards. With false, logout does not remove the old account from
            // the saved account list.
            logout(false)
            // Missing tokens become empty strings because saveTokens takes only non-null values.
            val s1 = d1.access_token ?: ""
            val s2 = d1.id_token ?: ""
            val s3 = d1.refresh_token ?: ""
            // The raw expires_in is passed here; saveTokens itself scales it to 70%.
            saveTokens(d1.expires_in, s1, s2, s3)
            saveProfile(c)
            App.instance.writeByPrivateKey("utd", "")
            // The login time and level come from the staged member level body, or are empty when
            // fetchMemberLevel staged nothing.
            app.auth.LoginManager.saveLoginInfo(app.auth.LoginManager.memberLevelBody?.loginDateTime ?: "", app.auth.LoginManager.memberLevelBody?.level ?: "")
        } else {
            FirebaseCrashlytics.getInstance().log("GetTokenResponse or GetProfileResponse == null")
        }
        // The stage is cleared on both branches, so a failed commit cannot leak this account's
        // data into the next add or switch.
        tokenResponse = null
        profileResponse = null
        memberLevelBody = null
    }

    /**
     * isInitiative marks a manual logout, which also drops the account from the saved account
     * list. An automatic logout keeps that entry so the account can still be offered later.
     */
    fun logout(isInitiative: Boolean) {
        if (isInitiative) {
            LogBuilder.loginLog("(Logout) Manual").with(App.instance.logger)
            // This must run before the resets below, because it reads SessionState.userId and
            // msisdn while they still hold the current account.
            app.auth.LoginManager.removeAccount(SessionState.userId, SessionState.msisdn)
        } else {
            LogBuilder.loginLog("(Logout) Auto").with(App.instance.logger)
        }
        // This drops the WebView's cookies and web storage so the next web login does not reuse
        // the old session.
        CookieManager.getInstance().removeAllCookies(null)
        WebStorage.getInstance().deleteAllData()

        // Empty strings, userId 0L, id -1 and nulls are the "no user" values that other checks in
        // this object test for, such as the empty accessToken test in handleRedirectUri.
        SessionState.accessToken = ""
        AppProperty.clearValue()
        SessionState.idToken = ""
        SessionState.refreshToken = ""
        SessionState.sessionId = ""
        SessionState.drarevexToken = ""
        SessionState.paidType = ""
        SessionState.subscriberId = ""
        SessionState.msisdn = ""
        SessionState.userName = ""
        SessionState.userId = 0L
        SessionState.circleResponse = null
        SessionState.circleResponseCache = null
        SessionState.id = -1
        SessionState.telecomActivity = null
        SessionState.birth = ""
        SessionState.customerType = null
        // The logger keeps its own copies of the number and tokens, so they are blanked
        // separately.
        with(App.instance.logger) {
            setShortISDN("")
            setAccessToken("")
            setIdToken("")
            setRefreshToken("")
        }
        with(App.instance){
            // Each persisted key is reset, mostly to empty strings. Some take typed defaults
            // instead: uid and rtts 0L, isbh 0, kwfSS true, and sice and nsttm false.
            analyticsClient?.setUserId("")
            writeByPrivateKey("at", "")
            writeByPrivateKey("rt", "")
            writeByPrivateKey("it", "")
            writeByPrivateKey("p", "")
            writeByPrivateKey("sid", "")
            writeByPrivateKey("ft", "")
            writeByPrivateKey("pt", "")
            writeByPrivateKey("st", "")
            writeByPrivateKey("subid", "")
            AccountStore.saveMsisdn("")
            writeByPrivateKey("un", "")
            writeByPrivateKey("uid", 0L)
            writeByPrivateKey("birth", "")
            writeByPrivateKey("aid", "")
            writeByPrivateKey("rtts", 0L)

            writeByPrivateKey("utd", "")
            writeByPrivateKey("mang", "")
            writeByPrivateKey("rbc", "")
            AccountStore.saveContactEmail("")
            writeByPrivateKey("g", "")
            writeByPrivateKey("ive", "")
            writeByPrivateKey("fullcct", "")
            writeByPrivateKey("floatcct", "")
            writeByPrivateKey("mt", "")
            writeByPrivateKey("ml", "")
            AccountStore.saveCellList(arrayListOf())
            writeByPrivateKey("POC_NOTIFICATION_CONTENT", "")
            writeByPrivateKey("kwfSS", true)
            writeByPrivateKey("kwfn", "")
            writeByPrivateKey("kmtd", "")
            AccountStore.saveLinks(arrayListOf())
            // sice false stops fetchSessionId from reusing a stored session id and token for the
            // next account.
            writeByPrivateKey("sice", false)
            writeByPrivateKey("td", "")
            writeByPrivateKey("isbh", 0)
            writeByPrivateKey("nsttm", false)
            AccountStore.saveItems(arrayListOf())

            // Ask the home screen widgets to refresh their content
            val intent = Intent(this, FETAppWidget::class.java)
            // The broadcast uses the standard update action and carries every FETAppWidget id
            // under "appWidgetIds", so each placed widget redraws without the cleared data.
            intent.action = "android.appwidget.action.APPWIDGET_UPDATE"
            val appWidgetIds = AppWidgetManager.getInstance(this)
                .getAppWidgetIds(ComponentName(this, FETAppWidget::class.java))
            intent.putExtra("appWidgetIds", appWidgetIds)
            sendBroadcast(intent)
        }
    }

    /**
     * An empty token returns LoadStatus at once with no network call. Otherwise every caller
     * awaits the same refresh job.
     */
    suspend fun refreshToken(refreshToken: String): AuthResult {
        if (refreshToken.isEmpty()) {
            LogUtil.e("(Refresh token failed) RefreshToken is empty.")
            return LoadStatus
        }
        // A new job is made only when none exists or the last one has finished. A caller that
        // arrives while a refresh runs awaits that job, and its own refreshToken argument is
        // ignored.
        if (!::refreshTokenStatusDeferred.isInitialized || refreshTokenStatusDeferred.isCompleted) {
            // The job runs in its own Default-dispatcher scope, not the caller's, so cancelling
            // one waiting caller does not cancel the refresh for the others.
            refreshTokenStatusDeferred = CoroutineScope(Dispatchers.Default).async(start = CoroutineStart.DEFAULT) {
                // The request sends the current SessionState.userId together with the token. Any
                // non-Success result maps to LoadStatus.
                when (val it = retryCallWithDelay(1, 100L) { RefreshTokenCall(refreshToken, SessionState.userId.toString()) }) {
                    is Success -> {
                        val body = it.data as TokenResponse
                        // All three tokens must be non-empty; otherwise nothing is saved and the
                        // result is LoadStatus.
                        if (body.access_token.isNullOrEmpty()
                            || body.id_token.isNullOrEmpty()
                            || body.refresh_token.isNullOrEmpty()
                        ) {
                            LoadStatus
                        } else {
                            // A successful refresh is written straight into the live session,
                            // unlike switchAccount, which only stages its result.
                            saveTokens(body.expires_in, body.access_token, body.id_token, body.refresh_token)
                            RefreshSuccess(body.id_token)
                        }
                    }

                    else -> LoadStatus
                }
            }
        }

        // With CoroutineStart.DEFAULT the job is already started, and start() does nothing on a
        // job that has started or finished.
        if (!refreshTokenStatusDeferred.isActive) {
            refreshTokenStatusDeferred.start()
        }
        // Every waiter gets the same AuthResult. An exception thrown inside the async block is
        // rethrown to each awaiting caller.
        return refreshTokenStatusDeferred.await()
    }

    /**
     * Remove the user data from the account list by its msisdn or user id.
     */
    fun removeAccount(userId: Long, msisdn: String) {
        val savedAccountList = AccountStore.loadAccounts()
        // The first entry whose msisdn or uid matches is taken, so at most one entry is removed
        // per call.
        val oldAccount = savedAccountList.firstOrNull { it.msisdn == msisdn || it.uid == userId }
        // The list is written back only when an entry was actually removed.
        if (oldAccount != null) {
            savedAccountList.remove(oldAccount)
            AccountStore.saveAccounts(savedAccountList)
        }
    }

    /**
     * Both values are always assigned in memory. The "ml" preference is written only when the
     * level is non-empty, so an empty level leaves the previously stored "ml" in place.
     */
    fun saveLoginInfo(loginTime: String, memberLevel: String) {
        SessionState.lastSubscriberId = loginTime
        SessionState.memberLevel = memberLevel
        if (SessionState.memberLevel.isNotEmpty() == true) {
            SessionState.memberLevel.let { App.instance.writeByPrivateKey("ml", it) }
        }
    }

    fun saveProfile(response: GetProfileResponse) {
        // A null userData is allowed; every field below then falls back to an empty string or 0.
        val userData = response.userData
        val paidType = userData?.paidType?:""
        with(App.instance) {
            writeByPrivateKey("pt", paidType)
            writeByPrivateKey("st", userData?.subType ?: "")
            writeByPrivateKey("subid", userData?.subscriberId ?: "")
            AccountStore.saveMsisdn(userData?.msisdn ?: "")
            // The contact name is passed through maskName before it is stored, so "un" and
            // SessionState.userName hold the masked result, not the raw name.
            val name = userData?.contactName.maskName()?:""
            writeByPrivateKey("un", name)
            writeByPrivateKey("nn", userData?.nickName ?: "")
            writeByPrivateKey("uid", userData?.id ?: 0L)
            writeByPrivateKey("birth", userData?.birth ?: "")
            writeByPrivateKey("aid", userData?.accountId ?: "")
            writeByPrivateKey("lsid", userData?.subscriberId.orEmpty())
            AccountStore.saveContactEmail(userData?.contactEmail.orEmpty())
            writeByPrivateKey("g", userData?.contactGender ?: "")
            writeByPrivateKey("ive", userData?.isVerified ?: "")
        }

        // The profile as LoginUseCase keeps it: MemberInfoViewModel's save reads it back.
        SPManager.profile = Gson().toJson(userData)
        // SessionState is kept in step with the preferences written above, so the in-memory
        // session and the stored copy agree.
        SessionState.paidType = paidType
        SessionState.subType = userData?.subType ?: ""
        SessionState.subscriberId = userData?.subscriberId ?: ""
        SessionState.msisdn = userData?.msisdn ?: ""
        SessionState.userName = userData?.contactName.maskName()?:""
        SessionState.nickName = userData?.nickName ?: ""
        // A missing id gives 0. fetchProfile rejects a null id before it calls this method or
        // stages the profile.
        SessionState.userId = userData?.id ?: 0
        SessionState.accountId = userData?.accountId ?: ""
        SessionState.birth = userData?.birth ?: ""
        SessionState.pin = userData?.subscriberId.orEmpty()
        // The screens that read AppProperty's copy (paid type, subscriber, number, name) follow the profile too.
        AppProperty.apply { paidTypeCode = paidType; subscriberId = SessionState.subscriberId; msisdn = SessionState.msisdn; userName = SessionState.userName.orEmpty() }
        SessionState.lastNotification = userData?.birth.orEmpty()

        with(App.instance.logger) {
            setCustomerId(SessionState.userId.toString())
            // Only a 10-character msisdn sets the short number, which is then everything from
            // index 7 on. For example, "0912000678" gives "678"; any other length leaves the
            // logger value unchanged.
            if (SessionState.msisdn.length == 10) {
                setShortISDN(SessionState.msisdn.substring(7))
            }
        }

        with(App.instance) {
            // Analytics gets an empty id when userId is 0. Firebase is only updated for a non-zero
            // id, so otherwise it keeps whatever id it had.
            analyticsClient?.setUserId(if (SessionState.userId != 0L) SessionState.userId.toString() else "")
            if (SessionState.userId != 0L) {
                FirebaseAnalytics.getInstance(this).setUserId(SessionState.userId.toString())
            }
        }
    }

    /**
     * Call it after get the result of oauth token api.
     */
    fun saveTokens(expiredSeconds: Int, accessToken: String, idToken: String, refreshToken: String) {
        LogUtil.i("Access token, id token and refresh token updated.")

        // The token is written to both SessionState and AppProperty, and the two copies must stay
        // equal.
        SessionState.accessToken = accessToken
        // The retrofit services' Authorization header (DttHttpClient) reads AppProperty's copy.
        AppProperty.accessToken = accessToken
        SessionState.idToken = idToken
        SessionState.refreshToken = refreshToken
        SessionState.refreshTokenTimeStamp = System.currentTimeMillis()
        // The lifetime is stored at 70%. For example, expires_in 3600 gives 2520 seconds, and
        // getIdTokenHint treats the id token as fresh only within that shorter window.
        SessionState.tokenExpiredSecond = (expiredSeconds * 0.7).toInt()

        with(App.instance){
            writeByPrivateKey("at", accessToken)
            writeByPrivateKey("it", idToken)
            writeByPrivateKey("rt", refreshToken)
            writeByPrivateKey("rtts", System.currentTimeMillis())
            // The scaled lifetime is persisted, not the server's raw expires_in.
            writeByPrivateKey("rtes", SessionState.tokenExpiredSecond)
        }

        with(App.instance.logger) {
            setAccessToken(accessToken)
            setIdToken(idToken)
            setRefreshToken(refreshToken)
        }
        // New tokens invalidate the stored session id, so the next fetchSessionId makes a fresh
        // SessionIdCall instead of reusing "sid" and "ft".
        App.instance.writeByPrivateKey("sice", false)
    }

    fun logApiError(response: Success) {
        // If Gson fails, this placeholder is what gets logged as the body.
        var bodyData = "Gson to json string parser failed."
        try {
            bodyData = Gson().toJson(response.data)
        } catch (e: Exception) {
            LogUtil.exception(e)
        }
        // Only a Success result reaches here, which is why the entry is tagged "(200)" even though
        // the payload was rejected.
        LogBuilder.apiError("(200):$bodyData", response.postHeaders, response.postBody, response.url)
            .with(App.instance.logger)
    }

    /**
     * 從 SharedPreferences 取出帳號資料。並儲存一個新的帳號。再將帳號列表存到 SharedPreferences 內
     * @param refreshToken 要儲存的帳號的 Refresh token。
     * @param uid 要儲存的帳號的 User id。
     * @param phoneNumber 要儲存的帳號的 Subscriber id。
     * @param msisdn 要儲存的帳號的 Msisdn。
     */
    fun saveAccount(refreshToken: String, uid: Long, phoneNumber: String, msisdn: String) {
        // Nothing is saved unless the refresh token and msisdn are non-empty and uid is non-zero.
        // Callers in this object pass the subscriber id as phoneNumber.
        if (refreshToken.isNotEmpty() && uid != 0L && msisdn.isNotEmpty()) {
            val savedAccountList = AccountStore.loadAccounts()
            // Entries are matched by uid only, while removeAccount also matches by msisdn.
            val oldAccount = savedAccountList.firstOrNull { it.uid == uid }
            if (oldAccount == null) {
                val newAccount = UserData(uid, msisdn
                    , phoneNumber, refreshToken)
                savedAccountList.add(newAccount)

                // MsisdnSendCall is made only for a newly added account. It is launched
                // fire-and-forget on an IO scope, and its result is not awaited or checked.
                CoroutineScope(Dispatchers.IO).launch {
                    ApiClient.ApiCallerDispatcher.request { MsisdnSendCall(phoneNumber, uid) }
                }
            }else {
                // An existing entry is updated in place, so saving the same list below persists
                // the new token, msisdn and subscriber id.
                oldAccount.refreshToken = refreshToken
                oldAccount.msisdn = msisdn
                oldAccount.sid = phoneNumber
            }
            AccountStore.saveAccounts(savedAccountList)
        }
    }

    /**
     * An empty refresh token gives "". If a refresh timestamp exists and the token's age is within
     * tokenExpiredSecond, the cached id token is used; otherwise a refresh runs first. For
     * example, with a window of 2520 s, age 2000 s uses the cache and age 3000 s refreshes. A
     * failed refresh, or one that returns an empty id token, also gives "".
     */
    suspend fun getIdTokenHint(refreshToken: String): String {
        return refreshToken.takeIf { it.isNotEmpty() }?.let { token ->
            val timeSpace = TimeUnit.SECONDS.convert(System.currentTimeMillis() - SessionState.refreshTokenTimeStamp, TimeUnit.MILLISECONDS)
            (SessionState.refreshTokenTimeStamp != 0L && timeSpace <= SessionState.tokenExpiredSecond).takeIf { it } ?.let{
                "&id_token_hint=" + SessionState.idToken
            }?: run {
                // This suspends on refreshToken and may share a refresh that is already running.
                refreshToken(token).let {
                    when(it){
                        is RefreshSuccess ->it.idToken.takeIf { it.isNotEmpty() }?.run{
                            "&id_token_hint=".plus(this)
                        }
                        else ->{
                            // On failure the URL is still built, just without id_token_hint.
                            LogUtil.i("(Auto login failed) Cannot refresh id token.")
                            LogBuilder.loginLog("(Auto login failed) Cannot refresh id token.").with(App.instance.logger)
                            ""
                        }
                    }
                }
            }
        }?: ""
    }

    /**
     * Build the authorization url that WebView's need param.
     *
     * @param authRequest Contains the authorization url's main parameters.
     * @param networkType Determine use wifi or data to login decide to add "&x_aic_login=true" or not.
     */
    suspend fun buildAuthUrl(authRequest: AuthorizationRequest, networkType: NetworkType, refreshToken: String): String {
        // The request's URI is assembled by hand from its fields so the extra suffixes can be
        // appended after it. Mandatory parameters come first, in a fixed order.
        val builder = authRequest.configuration.authorizationEndpoint.buildUpon()
            .appendQueryParameter("redirect_uri", authRequest.redirectUri.toString())
            .appendQueryParameter("client_id", authRequest.clientId)
            .appendQueryParameter("response_type", authRequest.responseType)
        // Optional parameters are appended only when they are non-null.
        UriUtil.appendQueryParameterIfNotNull(builder, "display", authRequest.display)
        UriUtil.appendQueryParameterIfNotNull(builder, "login_hint", authRequest.loginHint)
        UriUtil.appendQueryParameterIfNotNull(builder, "prompt", authRequest.prompt)
        UriUtil.appendQueryParameterIfNotNull(builder, "state", authRequest.state)
        UriUtil.appendQueryParameterIfNotNull(builder, "scope", authRequest.scope)
        UriUtil.appendQueryParameterIfNotNull(builder, "response_mode", authRequest.responseMode)
        // The PKCE challenge and its method are added only when the request has a code verifier;
        // the verifier itself never goes into the URL.
        authRequest.codeVerifier?.let {
            builder.appendQueryParameter("code_challenge", authRequest.codeVerifierChallenge)
                .appendQueryParameter("code_challenge_method", authRequest.codeVerifierChallengeMethod)
        }
        // Extra request parameters are appended after the standard ones.
        for ((key, value) in authRequest.additionalParameters) {
            builder.appendQueryParameter(key, value)
        }

        // The suffixes are joined onto the finished string, not through the builder, so they are
        // not encoded. For example, cellular with a fresh token gives
        // "...&x_aic_login=true&id_token_hint=<idToken>".
        val useMobileAic = if (networkType == NetworkType.CELLULAR) "&x_aic_login=true" else ""
        // This may suspend on a network token refresh before the URL is returned.
        val hint = getIdTokenHint(refreshToken)
        return builder.build().toString() + useMobileAic + hint
    }

    suspend fun fetchEntryConfig(fLoginMode: LoginMode) {
        val tempAccessToken = SessionState.accessToken
        // For add or switch, the staged access token is put into SessionState for the duration of
        // the call, then the previous token is restored. Other readers of SessionState.accessToken
        // see the staged token in that window.
        if (fLoginMode == LoginMode.AddAccount || fLoginMode == LoginMode.SwitchAccount) { SessionState.accessToken = tokenResponse?.access_token ?: "" }
        // The call makes at most one retry, and its result is not kept by this method.
        ApiClient.ApiCallerDispatcher.requestBody<EntryConfigResponse>(maxRetry = 1) { EntryConfigCall() }?.result
        SessionState.accessToken = tempAccessToken
    }

    suspend fun fetchMemberLevel(loginMode: LoginMode): GetMemberLevelResponse.Result.ResponseBody? {
        val tempAccessToken = SessionState.accessToken
        // This uses the same borrow-and-restore of the access token as fetchEntryConfig.
        if (loginMode == LoginMode.AddAccount || loginMode == LoginMode.SwitchAccount) { SessionState.accessToken = tokenResponse?.access_token ?: "" }
        val body = ApiClient.ApiCallerDispatcher.requestBody<GetMemberLevelResponse>(maxRetry = 1) { MemberLevelCall() }?.result?.responseBody
        // Add or switch stages the body for saveLoginState; other modes save it at once, with a
        // null body saved as empty strings.
        if (loginMode == LoginMode.AddAccount || loginMode == LoginMode.SwitchAccount) { memberLevelBody = body }
        else { saveLoginInfo(body?.loginDateTime ?: "", body?.level ?: "") }
        SessionState.accessToken = tempAccessToken
        return body
    }

    suspend fun fetchProfile(mode: LoginMode): Boolean {
        // The mode only picks the wording of the log lines below.
        val logDescription = when(mode){
            LoginMode.SingleLogin -> { "Login" }
            LoginMode.AddAccount -> { "Add account" }
            LoginMode.AutoLogin -> { "Refresh profile" }
            LoginMode.SwitchAccount -> { "Switch account" }
        }

        val tempAccessToken = SessionState.accessToken
        if (mode == LoginMode.AddAccount || mode == LoginMode.SwitchAccount) { SessionState.accessToken = tokenResponse?.access_token ?: "" }
        var isSuccess = true
        when (val it = ApiClient.ApiCallerDispatcher.request { ProfileCall() }) {
            is Success -> {
                val userData = (it.data as GetProfileResponse).userData
                val paidType = userData?.paidType
                // A profile with no paid type or no id counts as a failed parse.
                val isParsedDataEmpty = paidType.isNullOrEmpty() || userData?.id == null
                if (isParsedDataEmpty) {
                    LogUtil.e("($logDescription failed) Get profile response parse failed.")
                    LogBuilder.loginLog("($logDescription failed) Get profile response parse failed.")
                        .with(App.instance.logger)
                    logApiError(it)
                    isSuccess = false
                }else{
                    LogUtil.i("User data: ${Gson().toJson(userData)}")
                    // For paid types that map to Postpaid or Prepaid, a subscriber id is also
                    // required.
                    if (SessionState.mapPaidType(paidType.orEmpty()).let { it == TorroLioSourceType.Postpaid || it == TorroLioSourceType.Prepaid }) {
                        if (userData?.subscriberId.isNullOrEmpty()) {
                            LogUtil.e("($logDescription failed) Subscriber id is null or empty.")
                            LogBuilder.loginLog("($logDescription failed) Get profile response parse failed.")
                                .with(App.instance.logger)
                            logApiError(it)
                            isSuccess = false
                            // This early return must restore the borrowed access token itself,
                            // because it skips the restore at the end.
                            SessionState.accessToken = tempAccessToken
                            return isSuccess
                        }
                    }
                    // Add or switch stages the profile. Single and auto login save it straight
                    // into the live session.
                    if (mode == LoginMode.AddAccount || mode == LoginMode.SwitchAccount) { profileResponse = it.data }
                    else {
                        val res = it.data
                        saveProfile(res)
                    }

                    // AutoLogin logs nothing here. SingleLogin and AddAccount log "(Step 4)", and
                    // SwitchAccount logs without a step label.
                    if (mode != LoginMode.AutoLogin) {
                        val step = if (mode == LoginMode.SingleLogin || mode == LoginMode.AddAccount) "(Step 4)"
                        else ""
                        LogBuilder.loginLog("($logDescription)$step Get profile success.paidType=${userData?.paidType}")
                            .with(App.instance.logger)
                    }
                }
            }

            is Error -> {
                // An Error result is logged as a timeout, and a Failed result as a plain failure;
                // both return false.
                LogBuilder.loginLog("($logDescription failed) Get profile response is timeout.").with(App.instance.logger)
                isSuccess = false
            }

            is Failed -> {
                LogBuilder.loginLog("($logDescription failed) Get profile response failed.").with(App.instance.logger)
                isSuccess = false
            }
        }
        // The previous access token is restored on every path that reaches this line.
        SessionState.accessToken = tempAccessToken
        return isSuccess
    }

    suspend fun fetchSessionId(idToken: String, accessToken: String): Boolean {
        var isSuccess = false
        // An empty access token returns false without any network call.
        if (accessToken.isNotEmpty()) {
            // When "sice" is true and both "sid" and "ft" are stored, the cookies are set from
            // preferences with no network call. This path does not update SessionState.sessionId
            // or drarevexToken.
            if(App.instance.prefs.getBoolean("sice", false) && App.instance.readByPrivateKey("sid")?.isNotEmpty() == true && App.instance.readByPrivateKey("ft")?.isNotEmpty() == true) {
                CookieHelper.setSessionCookies(App.instance.readByPrivateKey("sid") ?: "", App.instance.readByPrivateKey("ft") ?: "")
                isSuccess = true
            }else{
                // The session id request makes at most one retry.
                when (val it = retryCall(1) { SessionIdCall(idToken, accessToken) }) {
                    is Success -> {
                        val sessionId = (it.data as GetSessionIdResponse).sessionId
                        val drarevexToken = it.data.drarevexToken
                        // The literal string "null" is rejected as well as null or empty values.
                        if (sessionId.isNullOrEmpty() || drarevexToken.isNullOrEmpty() || sessionId == "null" || drarevexToken == "null") {
                            LogUtil.e("Get session id failed(response is null or empty).")
                            logApiError(it)
                        }else{
                            LogUtil.i("Session id and token received.")
                            with(App.instance) {
                                writeByPrivateKey("sid", sessionId)
                                writeByPrivateKey("ft", drarevexToken)
                            }
                            SessionState.sessionId = sessionId
                            SessionState.drarevexToken = drarevexToken
                            CookieHelper.setSessionCookies(sessionId, drarevexToken)
                            // The success is recorded so the next call can take the no-network
                            // path until saveTokens or logout resets "sice".
                            App.instance.writeByPrivateKey("sice", true)
                            isSuccess = true
                        }
                    }

                    is Error -> {}

                    is Failed -> {}
                }
            }
        }
        return isSuccess
    }

    suspend fun fetchToken(authCode: String, codeVerifier: String, mode: LoginMode): Boolean {
        // This local function only picks the wording of the log lines.
        fun logDescription() = when(mode){
            LoginMode.SingleLogin -> { "Login" }
            LoginMode.AddAccount -> { "Add account" }
            LoginMode.AutoLogin -> { "Auto login" }
            LoginMode.SwitchAccount -> { "Switch account" }
        }
        var isSuccess = true
        when (val it = ApiClient.ApiCallerDispatcher.request { AccessTokenCall(authCode, codeVerifier) }) {
            is Success -> {
                val body = it.data as TokenResponse
                when {
                    body.access_token.isNullOrEmpty() || body.id_token.isNullOrEmpty() || body.refresh_token.isNullOrEmpty() ->{
                        LogUtil.e("(${logDescription()} failed) Get token response parse failed.")
                        LogBuilder.loginLog("(${logDescription()} failed) Get token response parse failed.").with(App.instance.logger)
                        logApiError(it)
                        isSuccess = false
                    }else->{
                        LogBuilder.loginLog("(${logDescription()})(Step 3) Get token success.")
                            .with(App.instance.logger)
                        when {
                            // Single and auto login save the tokens into the live session. Add and
                            // switch only stage them in tokenResponse for the later calls and
                            // saveLoginState.
                            mode == LoginMode.SingleLogin || mode == LoginMode.AutoLogin -> {
                                saveTokens(body.expires_in, body.access_token, body.id_token, body.refresh_token)
                            }
                            else -> {
                                tokenResponse = body
                            }
                        }
                    }
                }
            }

            is Error -> {
                // Error is reported as a timeout and Failed as a plain failure, and both make the
                // method return false.
                LogUtil.e("(${logDescription()} failed) Get token response is timeout.")
                LogBuilder.loginLog("(${logDescription()} failed) Get token response is timeout."
                ).with(App.instance.logger)
                isSuccess = false
            }

            is Failed -> {
                LogUtil.e("(${logDescription()} failed) Get token response failed.")
                LogBuilder.loginLog("(${logDescription()} failed) Get token response failed."
                ).with(App.instance.logger)
                isSuccess = false
            }
        }
        return isSuccess
    }

    suspend fun handleRedirectUri(authResponse: AuthorizationResponse?, uri: Uri): MainWebCallBack {
        (if(SessionState.accessToken.isEmpty()) LogBuilder.loginLog("(Login)(Step 1) Handle redirect uri. $uri") else LogBuilder.loginLog("(Auto login)(Step 1) Handle redirect uri. $uri")).with(App.instance.logger)
        // An empty access token marks a first login; otherwise the redirect belongs to an auto
        // login, and that choice drives every branch and log line below. A null response or a
        // missing code or verifier logs out and returns ClickListener.
        return if (authResponse == null) {
            (if(SessionState.accessToken.isEmpty()){
                LogUtil.e("(Login failed) Authorization response is null.")
                LogBuilder.loginLog("(Login failed) Authorization response is null.")
            }else{
                LogBuilder.loginLog("(Auto login failed) Authorization response is null.")
            }).with(App.instance.logger)
            // A failed redirect clears the session, including an auto-login session, before
            // returning ClickListener.
            logout(false)
            ClickListener
        } else {
            val authCode = authResponse.authorizationCode
            val codeVerifier = authResponse.request.codeVerifier
            if (authCode == null || codeVerifier == null) {
                (if(SessionState.accessToken.isEmpty()){
                    LogUtil.e("(Login failed) Authorization code or Code verifier is null.")
                    LogBuilder.loginLog("(Login failed) Authorization code or Code verifier is null.")
                }else{
                    LogBuilder.loginLog("(Auto login failed) Authorization code or Code verifier is null.")
                }).with(App.instance.logger)
                logout(false)
                ClickListener
            } else {
                if(SessionState.accessToken.isEmpty()) {
                    LogBuilder.loginLog("(Login)(Step 2) Extract authorization response data success.")
                        .with(App.instance.logger)
                    var loginMode = LoginMode.SingleLogin
                    // Each failure calls logout(false). fetchToken may already have saved tokens
                    // by then, so this clears any partial login.
                    if(!fetchToken(authCode, codeVerifier, loginMode)) { logout(false); return ClickListener }
                    if(!fetchProfile(loginMode)) { logout(false); return ClickListener }

                    App.instance.writeByPrivateKey("utd", "")
                    LogBuilder.loginLog("(Login)(Step 5) Login success.")
                        .with(App.instance.logger)
                    // The member level and entry config results are not checked, so login still
                    // ends in success if either fails.
                    fetchMemberLevel(loginMode)
                    loginMode = LoginMode.SingleLogin.also{ fetchEntryConfig(it) }

                    // This reads SessionState, which fetchToken and fetchProfile have just filled
                    // in SingleLogin mode.
                    saveAccount(SessionState.refreshToken, SessionState.userId, SessionState.subscriberId, SessionState.msisdn)
                    FloatingButtonView
                }else{
                    LogBuilder.loginLog("(Auto login)(Step 2) Extract authorization response data success.")
                        .with(App.instance.logger)

                    // Auto login only exchanges the code for new tokens, without fetching the
                    // profile. It returns FloatingButtonView whether or not fetchToken succeeded;
                    // a failure only skips saveAccount.
                    if(fetchToken(authCode, codeVerifier, LoginMode.AutoLogin)) {
                        app.auth.LoginManager.saveAccount(SessionState.refreshToken, SessionState.userId, SessionState.subscriberId, SessionState.msisdn)
                    }
                    LogBuilder.loginLog("(Auto login)(Step 4) Auto login success.")
                        .with(App.instance.logger)
                    (FloatingButtonView)
                }
            }
        }
    }

    suspend fun switchAccount(refreshToken: String?, msisdn: String?): AuthResult {
        // A missing msisdn gives LoadStatus. A missing refresh token gives SwitchAccountFailed
        // carrying that msisdn.
        if (msisdn.isNullOrEmpty()) {
            LogUtil.e("(Switch account failed) msisdn is empty.")
            return LoadStatus
        } else if (refreshToken.isNullOrEmpty()) {
            LogUtil.e("(Switch account failed) RefreshToken is empty.")
            return SwitchAccountFailed(msisdn)
        } else {
            // Let a running token refresh finish first
            if (::refreshTokenStatusDeferred.isInitialized && refreshTokenStatusDeferred.isActive) {
                refreshTokenStatusDeferred.join()
            }

            return when {
                // If the same refresh token and msisdn are already staged, the staged id token is
                // returned with no network call.
                tokenResponse?.refresh_token == refreshToken && profileResponse?.userData?.msisdn == msisdn-> {
                    RefreshSuccess(tokenResponse?.id_token ?: "")
                }
                else -> {
                    // The request carries the current session's userId, not the target account's.
                    when (val it = retryCallWithDelay(1, 100L) { RefreshTokenCall(refreshToken, SessionState.userId.toString()) }) {
                        is Success -> {
                            val body = it.data as TokenResponse
                            if (body.access_token.isNullOrEmpty()
                                || body.id_token.isNullOrEmpty()
                                || body.refresh_token.isNullOrEmpty()
                            ) {
                                LogUtil.e("(Refresh token failed) Get refresh token response parse failed.")
                                LogBuilder.loginLog("(Refresh token failed) Get refresh token response parse failed.").with(App.instance.logger)
                                logApiError(it)
                                SwitchAccountFailed(msisdn)
                            } else {
                                // The previous stage is kept so it can be restored if the profile
                                // fetch fails.
                                val oldTokenResponse = tokenResponse
                                // The new token must be staged before fetchProfile, because
                                // fetchProfile borrows tokenResponse's access token for its call.
                                app.auth.LoginManager.tokenResponse = body
                                LogBuilder.loginLog("(Switch account) Get refresh token success.").with(App.instance.logger)
                                if(!fetchProfile(LoginMode.SwitchAccount)){
                                    app.auth.LoginManager.tokenResponse = oldTokenResponse
                                    return SwitchAccountFailed(msisdn)
                                }
                                fetchMemberLevel(LoginMode.SwitchAccount)
                                LoginMode.SwitchAccount.also { fetchEntryConfig(it) }
                                // The target account's list entry is refreshed from the staged
                                // values. The live session is not switched here; saveLoginState
                                // does that.
                                app.auth.LoginManager.saveAccount(tokenResponse?.refresh_token ?: "",
                                    profileResponse?.userData?.id ?: 0L,
                                    profileResponse?.userData?.subscriberId ?: "",
                                    profileResponse?.userData?.msisdn ?: "")
                                RefreshSuccess(body.id_token)
                            }
                        }

                        is Failed -> {
                            LogUtil.e("(Refresh token failed) Get refresh token response failed.")
                            LogBuilder.loginLog("(Refresh token failed) Get refresh token response failed.").with(App.instance.logger)
                            SwitchAccountFailed(msisdn)
                        }

                        is Error -> {
                            LogUtil.e("(Refresh token failed) Get refresh token response is timeout.")
                            LogBuilder.loginLog("(Refresh token failed) Get refresh token response is timeout.").with(App.instance.logger)
                            LogUtil.exception(it.exception)
                            // A timeout gives LoadStatus, while a rejected or unparsable response
                            // gives SwitchAccountFailed.
                            LoadStatus
                        }
                    }
                }
            }
        }
    }

    suspend fun handleSwitchRedirect(authResponse: AuthorizationResponse?, msisdn: String?, uri: Uri): MainWebCallBack {
        // A non-empty msisdn means switching to that account; otherwise a new account is being
        // added. Unlike handleRedirectUri, failures here never log out, so the current session
        // stays intact.
        val isSwitch = !msisdn.isNullOrEmpty()
        val description = if (isSwitch) "Switch account" else "Add account"
        LogBuilder.loginLog("($description)(Step 1) Handle redirect uri. $uri").with(App.instance.logger)
        return if (authResponse == null) {
            LogBuilder.loginLog("($description failed) Authorization response is null.").with(App.instance.logger)
            ClickListener
        } else {
            val authCode = authResponse.authorizationCode
            val codeVerifier = authResponse.request.codeVerifier
            if (authCode == null || codeVerifier == null) {
                LogBuilder.loginLog("($description failed) Authorization code or Code verifier is null.").with(App.instance.logger)
                ClickListener
            } else {
                val mode: LoginMode = when{
                    isSwitch -> LoginMode.SwitchAccount
                    else -> LoginMode.AddAccount
                }
                LogBuilder.loginLog("($description)(Step 2) Extract authorization response data success.").with(App.instance.logger)
                // The previous staged token is put back if the token or profile step fails.
                val oldToken = tokenResponse
                if(!fetchToken(authCode, codeVerifier, mode)){
                    app.auth.LoginManager.tokenResponse = oldToken
                    return ClickListener
                }
                if(!fetchProfile(mode)) {
                    app.auth.LoginManager.tokenResponse = oldToken
                    return ClickListener
                }else{
                    if(!msisdn.isNullOrEmpty()) {
                        // If a different account signed in than the one requested, the flow stops
                        // with ClickListener. The staged fields then keep that other account's
                        // values until the next stage or saveLoginState.
                        if(msisdn != profileResponse?.userData?.msisdn) {
                            return ClickListener
                        }
                    }
                }

                LogBuilder.loginLog("($description)(Step 5) Login success.").with(App.instance.logger)
                // The member level is staged. The results of both calls are not checked before
                // success is reported.
                fetchMemberLevel(mode)
                fetchEntryConfig(mode)
                // The account is added to or updated in the saved list from the stage. This method
                // does not call saveLoginState, so the live session is left unchanged.
                saveAccount(tokenResponse?.refresh_token ?: "",
                    profileResponse?.userData?.id ?: 0L,
                    profileResponse?.userData?.subscriberId ?: "",
                    profileResponse?.userData?.msisdn ?: "")
                FloatingButtonView
            }
        }
    }
}
