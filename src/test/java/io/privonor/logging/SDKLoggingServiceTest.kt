package io.privonor.logging

import androidx.startup.InitializationProvider
import app.analytics.TestAndroidKeyStore
import io.privonor.core.net.LogTags
import io.privonor.foundation.LogFileRotator
import io.privonor.core.net.LoggerHolder
import io.privonor.core.net.SdkState
import io.privonor.core.net.ServiceLocator
import io.privonor.core.net.WrapperInitTask
import io.privonor.sdk.internal.StartupInitializer
import io.privonor.sdk.TelemetryConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StubServer
import java.io.File
import java.security.KeyPairGenerator
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The SDK's telemetry as its start joins it (ServiceLocator.initialize starts SDKLoggingBootstrap, which
 * hands every item of the SDK's logger to SDKLoggingService): log batches go encrypted to the backend's
 * sdk-monitoring routes (stubs/server PrivonorTelemetryEndpoints). The init stores the server's telemetry
 * settings; the other tests set their own on the holder the logging reads them from (with a key they can read with).
 */
@RunWith(RobolectricTestRunner::class)
class SDKLoggingServiceTest {

    private val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    private val server = StubServer.start()

    @Before
    fun startTheSdk() {
        // The device keeps the key of the logs waiting on disk in its key store, which Robolectric lacks.
        TestAndroidKeyStore.install()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.pelvotec.androidx-startup")
        waitFor { SdkState.initialized.get() }
        ServiceLocator.appStateNotifier.value.start()
        server.state.remove("privonor.logs")
        server.state.remove("privonor.logs.refused")
        server.state.remove("privonor.metrics")
    }

    @After
    fun dropTheSettings() {
        ServiceLocator.telemetryConfigHolder.value.telemetryConfig = null
        server.state.remove("privonor.telemetry.down")
    }

    @Test
    fun goingToTheBackgroundUploadsTheLogsFromTheMinimalLevelAndTheMetrics() {
        settings(escalation = false)
        LoggerHolder.logger.value.info("telemetry test info").withTag(LogTags.initTag).log()
        LoggerHolder.logger.value.warn("telemetry test warning").withTag(LogTags.initTag).log()
        Thread.sleep(1000)

        // What the activity callbacks do once the app's last activity has stopped.
        ServiceLocator.appStateNotifier.value.onBackground()

        waitFor { uploads().any { it.contains("telemetry test warning") } }
        assertTrue(uploads().none { it.contains("telemetry test info") })
        // The SDK's start measured its init; the background sends what was measured.
        waitFor { (server.state["privonor.metrics"] as List<*>?)?.any { it == "PlaytimeAutoInit" || it == "PlaytimeInit" } == true }
    }

    @Test
    fun anErrorSendsTheHoursLogsAtOnce() {
        settings(escalation = true)
        LoggerHolder.logger.value.error("telemetry test failure").withTag(LogTags.initTag).withError(IllegalStateException("broken")).log()

        waitFor { uploads().any { it.contains("telemetry test failure") && it.contains("Error message: broken") } }
    }

    @Test
    fun logsTheBackendRefusedGoAtTheNextBackground() {
        // Metrics off: the init's metric stays for the test that checks it.
        settings(escalation = false, metrics = false)
        server.state["privonor.telemetry.down"] = true
        LoggerHolder.logger.value.warn("telemetry test retried").withTag(LogTags.initTag).log()
        Thread.sleep(1000)
        ServiceLocator.appStateNotifier.value.onBackground()
        waitFor { server.state["privonor.logs.refused"] != null }

        server.state.remove("privonor.telemetry.down")
        ServiceLocator.appStateNotifier.value.onBackground()
        waitFor { uploads().any { it.contains("telemetry test retried") } }
    }

    /** A stored line that no longer decrypts does not shift which lines count as sent. */
    @Test
    fun aDamagedLineInTheLogFileLetsEachLogGoOnce() {
        settings(escalation = false, metrics = false)
        File(ServiceLocator.getAppContext().filesDir, LogFileRotator.currentLogFileName()).appendText("damaged\n")
        LoggerHolder.logger.value.warn("telemetry test sent once").withTag(LogTags.initTag).log()
        Thread.sleep(1000)
        ServiceLocator.appStateNotifier.value.onBackground()
        waitFor { uploads().any { it.contains("telemetry test sent once") } }

        LoggerHolder.logger.value.warn("telemetry test sent next").withTag(LogTags.initTag).log()
        Thread.sleep(1000)
        ServiceLocator.appStateNotifier.value.onBackground()
        waitFor { uploads().any { it.contains("telemetry test sent next") } }
        assertEquals(1, uploads().count { it.contains("telemetry test sent once") })
    }

    /** The backend's init answer carries its telemetry settings: the init stores them, and the logs then reach the backend. */
    @Test
    fun theInitsAnswerTurnsTheUploadsOn() {
        // The start's auto init, as on a device where the SDK has not started yet.
        ServiceLocator.telemetryConfigHolder.value.telemetryConfig = null
        SdkState.initialized.set(false)
        WrapperInitTask(StartupInitializer(), RuntimeEnvironment.getApplication()).invoke()
        waitFor { ServiceLocator.telemetryConfigHolder.value.telemetryConfig?.enableSDKLogs == true }
        LoggerHolder.logger.value.warn("telemetry test by the backend's settings").withTag(LogTags.initTag).log()
        Thread.sleep(1000)

        ServiceLocator.appStateNotifier.value.onBackground()

        waitFor { server.state["privonor.logs"] != null }
    }

    private fun settings(escalation: Boolean, metrics: Boolean = true) {
        val pem = "-----BEGIN PUBLIC KEY-----\n" + Base64.getMimeEncoder().encodeToString(keys.public.encoded) + "\n-----END PUBLIC KEY-----"
        ServiceLocator.telemetryConfigHolder.value.telemetryConfig =
            TelemetryConfig(metrics, true, escalation, 3, "warn", "error", pem)
    }

    /** The uploaded batches as the backend reads them: an RSA-OAEP key block, then the AES-GCM IV and the entries. */
    private fun uploads(): List<String> = (server.state["privonor.logs"] as List<*>? ?: emptyList<Any>()).map {
        val bytes = Base64.getDecoder().decode(it as String)
        val rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding").apply { init(Cipher.DECRYPT_MODE, keys.private) }
        val aesKey = SecretKeySpec(rsa.doFinal(bytes, 0, 256), "AES")
        val aes = Cipher.getInstance("AES/GCM/NoPadding").apply { init(Cipher.DECRYPT_MODE, aesKey, GCMParameterSpec(128, bytes, 256, 12)) }
        String(aes.doFinal(bytes, 268, bytes.size - 268))
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue(condition())
    }
}
