package com.pelvotec.reactnative.crashhandler

import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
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
        val report = reports.poll(10, TimeUnit.SECONDS)
        assertNotNull("the page got no crash report", report)
        assertTrue(report, report.contains("Exception: java.lang.RuntimeException"))
        assertTrue(report, report.contains("CrashHandlerModule.triggerTestCrash()"))
        val crash = before.poll(10, TimeUnit.SECONDS)
        assertTrue(crash!!.message!!.contains("triggerTestCrash"))
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @After
    fun restoreHandler() = Thread.setDefaultUncaughtExceptionHandler(previous)
}
