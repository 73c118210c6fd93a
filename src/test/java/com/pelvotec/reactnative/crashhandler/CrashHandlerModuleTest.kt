package com.pelvotec.reactnative.crashhandler

import android.content.Intent
import android.widget.Button
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyMap
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.pelvotec.R
import com.pelvotec.ui.element.CustomExceptionActivity
import com.pelvotec.ui.splash.SplashActivity
import java.security.Permission
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CrashHandlerModuleTest {

    private val previous = Thread.getDefaultUncaughtExceptionHandler()

    /**
     * The React pages' "CrashHandlerModule" (as its package makes it): once the page installs its
     * handler, a native crash (triggerTestCrash) reaches the page's callback as a crash report, then the
     * handler that was there before (callPreviouslyDefinedHandler); no fallback screen opens.
     */
    @Test
    fun aNativeCrashReachesThePageAndThePreviousHandler() {
        val app = RuntimeEnvironment.getApplication()
        val before = LinkedBlockingQueue<Throwable>()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> before.add(e) }
        val module = CrashHandlerPackage().createNativeModules(BridgeReactContext(app)).single() as CrashHandlerModule
        assertEquals("CrashHandlerModule", module.name)

        val reports = LinkedBlockingQueue<String>()
        module.setNativeExceptionHandler(
            JavaOnlyMap.of("forceAppToQuit", false, "callPreviouslyDefinedHandler", true),
            object : Callback {
                override fun invoke(vararg args: Any?) { reports.add(args[0] as String) }
            })
        module.triggerTestCrash()
        // The handler hears every thread of the test JVM: a crash of an earlier test's thread may come first.
        val report = generateSequence { reports.poll(10, TimeUnit.SECONDS) }.firstOrNull { it.contains("CrashHandlerModule.triggerTestCrash()") }
        assertNotNull("the page got no crash report", report)
        assertTrue(report, report!!.contains("Exception: java.lang.RuntimeException"))
        assertNotNull(generateSequence { before.poll(10, TimeUnit.SECONDS) }.firstOrNull { it.message.orEmpty().contains("triggerTestCrash") })
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    /**
     * A native crash the page can no longer hear (its callback throws: the JS side is gone) is recorded with
     * Crashlytics and opens the fallback screen, whose button restarts the app from its launcher screen and
     * ends the process. FirebaseApp gets its options here as FirebaseInitProvider would give them from the
     * google-services values (the maker's, not in this build); its components come from the manifest.
     */
    @Test
    fun aCrashThePageCannotHearOpensTheRestartScreen() {
        val app = RuntimeEnvironment.getApplication()
        FirebaseApp.initializeApp(app, FirebaseOptions.Builder()
            .setApplicationId("1:1:android:0").setApiKey("A" + "0".repeat(38)).setProjectId("test-project").build())
        val module = CrashHandlerPackage().createNativeModules(BridgeReactContext(app)).single() as CrashHandlerModule
        module.setNativeExceptionHandler(
            JavaOnlyMap.of("forceAppToQuit", false, "callPreviouslyDefinedHandler", false),
            object : Callback {
                override fun invoke(vararg args: Any?) { throw IllegalStateException("the JS side is gone") }
            })
        module.triggerTestCrash()
        var opened: Intent? = null
        val deadline = System.currentTimeMillis() + 10_000
        while (opened == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            opened = shadowOf(app).nextStartedActivity
        }
        assertNotNull("no fallback screen opened", opened)
        assertEquals(CustomExceptionActivity::class.java.name, opened!!.component!!.className)

        val screen = Robolectric.buildActivity(CustomExceptionActivity::class.java, opened).setup().get()
        val restart = screen.findViewById<Button>(R.id.confirm)
        assertEquals("重新啟動", restart.text.toString())
        // restartApp ends the process with exit status 0; the test's JVM refuses that exit and lives on.
        var exitStatus: Int? = null
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) { exitStatus = status; throw SecurityException("exit $status") }
        })
        try {
            restart.performClick()
        } catch (refused: SecurityException) {
        } finally {
            System.setSecurityManager(null)
        }
        assertEquals(0, exitStatus)
        val relaunch = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, relaunch.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            relaunch.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    @After
    fun restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(previous)
        FirebaseApp.getApps(RuntimeEnvironment.getApplication()).forEach { it.delete() }
    }
}
