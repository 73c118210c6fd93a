package io.privonor.johttp

import androidx.startup.InitializationProvider
import io.privonor.core.net.SdkState
import io.privonor.core.net.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.StubServer
import java.util.concurrent.atomic.AtomicReference

/**
 * The SDK's HTTP client with the retry the passkey sign-in's last step asks for
 * (CredentialCreatedHandler, CredentialFetchedHandler: a Call on the SDK's client with
 * RetryPolicy.exponential(3)): a server error is tried again until the policy's attempts are used up,
 * then the failure listener gets it. The server is stubs/server's telemetry route, which answers 503
 * and keeps each refused batch while its state says the service is down.
 */
@RunWith(RobolectricTestRunner::class)
class CallRetryTest {

    private val server = StubServer.start()

    @After
    fun serviceUp() {
        server.state.remove("privonor.telemetry.down")
        server.state.remove("privonor.logs.refused")
    }

    @Test
    fun aServerErrorIsTriedAgainUpToThePolicysAttemptsThenReported() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.pelvotec.androidx-startup")
        waitFor { SdkState.initialized.get() }
        server.state.remove("privonor.logs.refused")
        server.state["privonor.telemetry.down"] = true
        val batch = """{"Metadata":{},"Logs":{"Algorithm":"RSA-OAEP-256+AES-256-GCM","Data":"retry"}}"""
        val failure = AtomicReference<HttpError>()

        Call(
            ServiceLocator.joHttp.value,
            Request.post(Request.stringToUrl("/v1/sdk-monitoring/log")) { body { bytes(batch.toByteArray()) } },
            EmptyResponse::class.java
        ).onFailure { failure.set(it) }.withRetry(RetryPolicy.exponential(3)).enqueue()

        waitFor { failure.get() != null }
        assertEquals(503, (failure.get() as HttpError.Http).code)
        assertEquals(3, (server.state["privonor.logs.refused"] as List<*>).count { it == "retry" })
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue(condition())
    }
}
