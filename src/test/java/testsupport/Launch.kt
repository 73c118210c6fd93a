package testsupport

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import app.analytics.TestAndroidKeyStore
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.login.LoginActivity
import java.util.concurrent.ConcurrentHashMap
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import server.StubServer

/** The launcher activity started as the launcher starts it (with the server replacement running). */
@Suppress("UNCHECKED_CAST")
fun launchSplash(): Activity {
    StubServer.start()
    TestAndroidKeyStore.install()
    val app = RuntimeEnvironment.getApplication()
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    return Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
}

/** The main screen that the launcher activity's startup hands on to. */
fun launchMain(): MainActivity {
    val splash = launchSplash()
    var next: Intent? = null
    waitFor { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
    return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
}

/** The sign-in page that [request] started, answered with [member]'s code as the sign-in server gives it, and its result handed back to [from]. */
fun finishSignIn(from: Activity, request: ShadowActivity.IntentForResult, member: String) {
    val login = Robolectric.buildActivity(LoginActivity::class.java, request.intent).setup().get()
    val webView = login.findViewById<WebView>(R.id.web_view)
    waitFor { shadowOf(webView).lastLoadedUrl != null }
    val page = Uri.parse(shadowOf(webView).lastLoadedUrl)
    StubServer.start().state["sso.codes"] = ConcurrentHashMap(mapOf("code-$member" to member))
    shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, page.getQueryParameter("redirect_uri") + "?code=code-$member&state=" + page.getQueryParameter("state"))
    waitFor { login.isFinishing }
    shadowOf(from).receiveResult(request.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
}
