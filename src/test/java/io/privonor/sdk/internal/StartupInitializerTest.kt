package io.privonor.sdk.internal

import android.app.AppOpsManager
import android.app.job.JobScheduler
import android.os.Process
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.analytics.TestAndroidKeyStore
import io.privonor.core.net.LogTags
import io.privonor.core.net.LoggerHolder
import io.privonor.core.net.SdkState
import io.privonor.core.net.ServiceLocator
import io.privonor.core.net.WrapperInitTask
import io.privonor.logger.LogLevel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer
import testsupport.launchSplash
import testsupport.waitFor
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class StartupInitializerTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            StubServer.start()
        }
    }

    @Test
    fun appStartWarmsTheSdkUpWithAnAutoInitAtItsBackend() {
        // The app's start creates the manifest's providers: androidx.startup's runs the initializers its meta-data names.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.pelvotec.androidx-startup")
        val deadline = System.currentTimeMillis() + 15_000
        while (!SdkState.initialized.get() && System.currentTimeMillis() < deadline) Thread.sleep(50)

        assertTrue(SdkState.initialized.get())
        val state = StubServer.start().state
        assertTrue((state["privonor.inits"] as List<*>).contains("autoInit"))
        // The user id the backend answered is the SDK's user from now on.
        val userId = ServiceLocator.configStore.value.getValue("f", String::class.java, null)
        assertTrue((state["privonor.users"] as Map<*, *>).containsValue(userId))
    }

    /** Once the SDK has started, the auto init that a later start runs finds it started and starts no init. */
    @Test
    fun aSecondAutoInitAfterTheStartDoesNothing() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.pelvotec.androidx-startup")
        waitFor { SdkState.initialized.get() && !SdkState.isInitInProgress.get() }

        WrapperInitTask(StartupInitializer(), RuntimeEnvironment.getApplication()).invoke()

        assertFalse(SdkState.isInitInProgress.get())
    }

    /** WorkManager starts with the app (the manifest's startup provider): a member who accepted the terms and granted usage access has the app-usage worker run. */
    @Test
    fun aMembersStartRunsTheAppUsageWorkerThroughWorkManager() {
        val app = RuntimeEnvironment.getApplication()
        val workErrors = CopyOnWriteArrayList<String>()
        LoggerHolder.logger.value.addListener { if (it.level >= LogLevel.ERROR && (LogTags.workerTag in it.tags || LogTags.workerUtilTag in it.tags)) workErrors += it.message }
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        TestAndroidKeyStore.install()
        ServiceLocator.initialize(app)
        ServiceLocator.configStore.value.setPermissionsGranted()
        // One process serves all tests: this start finds what a new process has, no startup initializer run, no
        // WorkManager and no SDK started, and its process named as a device names it (Robolectric leaves the name out).
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        SdkState.reset()
        app.applicationInfo.processName = app.packageName

        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.pelvotec.androidx-startup")
        launchSplash()

        // WorkManager hands the work to the job scheduler too, through a service that the app must declare (a device refuses another).
        val jobs = app.getSystemService(JobScheduler::class.java)
        waitFor { jobs.allPendingJobs.isNotEmpty() }
        app.packageManager.getServiceInfo(jobs.allPendingJobs.first().service, 0)
        waitFor { WorkManager.getInstance(app).getWorkInfosForUniqueWork("RUN_TRIGGER").get().any { it.state == WorkInfo.State.SUCCEEDED } }
        assertEquals(emptyList<String>(), workErrors)
    }
}
