package testsupport

import android.app.Activity
import android.content.Intent
import app.analytics.TestAndroidKeyStore
import com.pelvotec.ui.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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
