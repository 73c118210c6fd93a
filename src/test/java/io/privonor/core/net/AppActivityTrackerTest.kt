package io.privonor.core.net

import android.app.AppOpsManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.os.Process
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class AppActivityTrackerTest {

    /** The stand-in server runs before the SDK's services start: they keep the backend's address they first read. */
    @Before
    fun startTheServer() {
        StubServer.start()
    }

    @Test
    fun trackingEnqueuesTheTriggerWorkerWhichCachesTheAppInUse() {
        val context = RuntimeEnvironment.getApplication()
        ServiceLocator.initialize(context)
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val config = ServiceLocator.configStore.value
        config.put("i", true)
        // As a run of a background-restricted app leaves it: this run skips the last app.
        config.put("p", true)
        shadowOf(context.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName, AppOpsManager.MODE_ALLOWED)
        shadowOf(context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager)
            .addEvent("com.example.game", System.currentTimeMillis() - 1000, UsageEvents.Event.ACTIVITY_RESUMED)

        AppActivityTracker.startAppActivityTracking(context)
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("RUN_TRIGGER").get().single()
        WorkManagerTestInitHelper.getTestDriver(context)!!.setInitialDelayMet(work.id)

        val store = AppDataStore.getInstance(context)
        val deadline = System.currentTimeMillis() + 5_000
        while (store.getUnsentActivityLogs("com.example.game").isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals("com.example.game", store.getUnsentActivityLogs("com.example.game").single().packageName)
        // The run went to its end, where it stores the background restriction (none here).
        assertFalse(config.get("p", Boolean::class.javaObjectType, true)!!)
    }
}
