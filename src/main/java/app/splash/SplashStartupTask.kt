/*
 * Drives splash startup as one suspend call. It launches a background StartupWork job, fetches
 * update config, mirrors the app-update record to or from local preferences, builds the API
 * clients, restores the saved session into SessionState, and refreshes the token once its age
 * passes the stored lifetime. For any paid type other than Logout it then loads entry config and
 * the circle page, and it ends with the update check using the config fetched first. Later steps
 * read the SessionState fields filled by earlier ones, so the order matters, and each phase logs
 * its own elapsed milliseconds.
 */
package app.splash

import android.content.Context
import app.actions.ActivityAction
import app.analytics.AppUiHelper
import app.analytics.PrefetchHelper
import app.auth.AuthResult
import app.auth.RefreshSuccess
import app.auth.LoginManager
import app.auth.LoginMode
import qa.PrefsUtil
import app.config.OkHttpClientBuilder
import app.config.SessionState
import app.home.TorroLioSourceType
import app.startup.StartupWork
import api.ApiClient
import api.ApiServices
import api.ApiSuspendLambda
import com.pelvotec.App
import com.pelvotec.retrofit.model.sys.AppUpdate
import com.pelvotec.ui.splash.SplashActivity
import com.pelvotec.util.LogUtil
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs the splash startup tasks (app config load, session restore, token refresh,
 * entry config and circle page fetch), then the app update check.
 */
internal class SplashStartupTask(private val activity: SplashActivity) {

    /**
     * Apart from the launched StartupWork block, every step runs in sequence in the caller's
     * coroutine, and that launched block is not awaited here.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val analytics = AppUiHelper
        val activity = this.activity

        scope.launch(block = StartupWork(2, 1, null))

        // consumedTime is reset before each phase, so each log line reports only that phase's
        // duration.
        var consumedTime = System.currentTimeMillis()
        val config = analytics.fetchAndApplyUpdateConfig()
        LogUtil.i("Time consuming(fetch app config): ${System.currentTimeMillis() - consumedTime}ms")

        consumedTime = System.currentTimeMillis()
        val pref = activity.getSharedPreferences("appConfig", Context.MODE_PRIVATE)
        // With no fetched appUpdate, the last saved JSON is restored. Otherwise the fresh value is
        // saved for the next launch.
        if (SessionState.appUpdate == null) {
            SessionState.appUpdate = Gson().fromJson(pref.getString("config", ""), AppUpdate::class.java)
        } else {
            pref.edit().apply { putString("config", Gson().toJson(SessionState.appUpdate)) }.apply()
        }
        LogUtil.i("Time consuming(db app config): ${System.currentTimeMillis() - consumedTime}ms")

        consumedTime = System.currentTimeMillis()
        // Build the API clients now; the lazy services are touched so they get created here
        ApiClient.prepareClients()
        ApiClient.billApi
        ApiClient.memberApi
        ApiClient.systemApi
        ApiClient.prepareInterceptors()
        ApiClient.prepareCache()
        ApiClient.prepareCookies()
        // A failure in any read here is only logged. Fields set before it keep their new values,
        // and later fields keep what they held.
        try {
            SessionState.accessToken = PrefsUtil.getString(App.instance, "at") ?: ""
            SessionState.idToken = PrefsUtil.getString(App.instance, "it") ?: ""
            SessionState.refreshToken = PrefsUtil.getString(App.instance, "rt") ?: ""
            SessionState.refreshTokenTimeStamp = App.instance.getSharedPreferences("SharedPreferencesUtil", 0).getLong("rtts", 0)
            val expiredSecond = App.instance.getSharedPreferences("SharedPreferencesUtil", 0).getInt("rtes", 0)
            // A stored 0 means no lifetime was saved, so 1800 seconds is used; a saved 3600 is
            // kept as is.
            SessionState.tokenExpiredSecond = if (expiredSecond == 0) 1800 else expiredSecond
            SessionState.pin = PrefsUtil.getString(App.instance, "lsid") ?: ""
            SessionState.pt = PrefsUtil.getString(App.instance, "pt") ?: ""
            SessionState.st = PrefsUtil.getString(App.instance, "st") ?: ""
            SessionState.subscriberId = PrefsUtil.getString(App.instance, "subid") ?: ""
            SessionState.userName = PrefsUtil.getString(App.instance, "un") ?: ""
            SessionState.nickName = PrefsUtil.getString(App.instance, "nn") ?: ""
            SessionState.userId = App.instance.getSharedPreferences("SharedPreferencesUtil", 0).getLong("uid", 0)
            SessionState.aid = PrefsUtil.getString(App.instance, "aid") ?: ""
            SessionState.birth = PrefsUtil.getString(App.instance, "birth") ?: ""
            SessionState.ml = PrefsUtil.getString(App.instance, "ml") ?: ""
            // Falls back to the subscriber id when no pin was stored, so pin stays empty only if
            // both are empty.
            if (SessionState.pin.isEmpty()) {
                SessionState.pin = SessionState.subscriberId
            }
            PrefsUtil.putString(App.instance, "p", "")
            val logger = App.instance.logger
            logger.setCustomerId(SessionState.userId.toString())
            logger.setAccessToken(SessionState.accessToken)
            logger.setIdToken(SessionState.idToken)
            logger.setRefreshToken(SessionState.refreshToken)
            // Only a 10-character msisdn is passed, as its last three characters; any other length
            // leaves the short value unset.
            if (SessionState.msisdn.length == 10) {
                logger.setShortISDN(SessionState.msisdn.substring(7))
            }
            // A userId of 0 counts as no user, so an empty id is sent.
            App.instance.analyticsClient?.setUserId(if (SessionState.userId != 0L) SessionState.userId.toString() else "")
            SessionState.msisdn = OkHttpClientBuilder.readMsisdn()
        } catch (err: Exception) {
            LogUtil.exception(err)
        }
        LogUtil.i("Time consuming(init system value): ${System.currentTimeMillis() - consumedTime}ms")

        // With no stored refresh token the expiry check is skipped and the session stays as
        // restored.
        if (SessionState.refreshToken.length > 0) {
            // Age is in whole seconds: a timestamp 2,000,000 ms old gives 2000 s, which exceeds
            // the default 1800 s and takes the refresh branch.
            val tokenIntervalSecond =
                TimeUnit.SECONDS.convert(System.currentTimeMillis() - SessionState.refreshTokenTimeStamp, TimeUnit.MILLISECONDS)
            // Token still valid: only tag analytics with the user id
            if (tokenIntervalSecond <= SessionState.tokenExpiredSecond) {
                if (SessionState.userId != 0L) {
                    FirebaseAnalytics.getInstance(activity.applicationContext).setUserId(SessionState.userId.toString())
                }
            } else {
                consumedTime = System.currentTimeMillis()
                val refreshResult = LoginManager.refreshToken(SessionState.refreshToken)
                // Profile and member level are fetched only after a RefreshSuccess; any other
                // result skips both.
                if (refreshResult is RefreshSuccess) {
                    LoginManager.fetchProfile(LoginMode.AutoLogin)
                    LoginManager.fetchMemberLevel(LoginMode.AutoLogin)
                }
                LogUtil.i("Time consuming(refresh token): ${System.currentTimeMillis() - consumedTime}ms")
            }
        }

        val paidType = SessionState.resolvePaidType()
        // A Logout type skips entry config and the circle fetch, but the update check below runs
        // in every case.
        if (paidType != TorroLioSourceType.Logout) {
            LoginManager.fetchEntryConfig(LoginMode.AutoLogin)

            // Fetch the circle page info
            PrefetchHelper.prepare()
            SessionState.circleResponse = ApiServices.instance.request(1, ApiSuspendLambda(1, 25, null))
        }
        // Runs last, with ActivityAction bound to this activity as its callback.
        analytics.checkAppUpdate(activity, config, ActivityAction(activity, 7))
    }
}
