package io.privonor.sdk

import io.privonor.core.net.SdkLoggingConfigAdapter
import io.privonor.core.net.ServiceLocator
import io.privonor.core.net.TelemetryConfigHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class TelemetryConfigTest {

    /** The stand-in server runs before the SDK's services start: they keep the backend's address they first read. */
    @Before
    fun startTheServer() {
        StubServer.start()
    }

    @Test
    fun storedTelemetryConfigSetsTheSdkLoggingConfig() {
        ServiceLocator.initialize(RuntimeEnvironment.getApplication())
        val storage = ServiceLocator.storage.value
        // Unknown keys are skipped; keys left out keep the logging defaults.
        storage["telemetry_config"] = """{"enableSDKLogs":true,"stackTraceMaxDepth":7,"minimalLogsLevel":"WARN","newKey":[1]}"""
        try {
            val config = SdkLoggingConfigAdapter(TelemetryConfigHolder(storage))
            assertTrue(config.enableSDKLogs)
            assertEquals(7, config.stackTraceMaxDepth)
            assertEquals("WARN", config.minimalLogsLevel)
            assertFalse(config.enableForceSendLogsEscalation)
            assertNull(config.logsPublicKey)
        } finally {
            storage.remove("telemetry_config")
        }
    }
}
