package io.privonor.sdk.internal

import androidx.startup.InitializationProvider
import io.privonor.core.net.SdkState
import io.privonor.core.net.ServiceLocator
import io.privonor.core.net.WrapperInitTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StubServer
import testsupport.waitFor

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
}
