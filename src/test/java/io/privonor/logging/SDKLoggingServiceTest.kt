package io.privonor.logging

import android.security.KeyPairGeneratorSpec
import androidx.startup.InitializationProvider
import io.privonor.core.net.LogTags
import io.privonor.core.net.LoggerHolder
import io.privonor.core.net.SdkState
import io.privonor.core.net.ServiceLocator
import io.privonor.sdk.TelemetryConfig
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.StubServer
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Base64
import java.util.Collections
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The SDK's telemetry as its start joins it (ServiceLocator.initialize starts SDKLoggingBootstrap, which
 * hands every item of the SDK's logger to SDKLoggingService): log batches go encrypted to the backend's
 * sdk-monitoring routes (stubs/server PrivonorTelemetryEndpoints). The server's telemetry settings are
 * set on the holder that the logging reads them from (nothing in the tree stores them).
 */
@RunWith(RobolectricTestRunner::class)
class SDKLoggingServiceTest {

    private val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    private val server = StubServer.start()

    @Before
    fun startTheSdk() {
        // The device keeps the key of the logs waiting on disk in its key store, which Robolectric lacks.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(DeviceKeyStore())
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

    /** The device's key store: RSA pairs made and kept in memory under their alias. */
    private class DeviceKeyStore : Provider("AndroidKeyStore", "1", "the device key store") {
        val pairs = ConcurrentHashMap<String, KeyPair>()

        init {
            putService(object : Provider.Service(this, "KeyStore", "AndroidKeyStore", "Store", null, null) {
                override fun newInstance(parameter: Any?): Any = Store()
            })
            putService(object : Provider.Service(this, "KeyPairGenerator", "RSA", "Generator", null, null) {
                override fun newInstance(parameter: Any?): Any = Generator()
            })
        }

        inner class Generator : KeyPairGeneratorSpi() {
            private var alias = ""
            override fun initialize(keysize: Int, random: SecureRandom?) { throw UnsupportedOperationException() }
            override fun initialize(params: AlgorithmParameterSpec?, random: SecureRandom?) {
                alias = (params as KeyPairGeneratorSpec).keystoreAlias
            }
            override fun generateKeyPair(): KeyPair =
                KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair().also { pairs[alias] = it }
        }

        inner class Store : KeyStoreSpi() {
            override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
            override fun engineContainsAlias(alias: String?) = pairs.containsKey(alias)
            override fun engineGetCertificate(alias: String?): Certificate? = pairs[alias]?.let { Cert(it.public) }
            override fun engineGetEntry(alias: String?, protection: KeyStore.ProtectionParameter?): KeyStore.Entry? =
                pairs[alias]?.let { KeyStore.PrivateKeyEntry(it.private, arrayOf<Certificate>(Cert(it.public))) }
            override fun engineGetKey(alias: String?, password: CharArray?): Key? = pairs[alias]?.private
            override fun engineGetCertificateChain(alias: String?): Array<Certificate>? = engineGetCertificate(alias)?.let { arrayOf(it) }
            override fun engineGetCreationDate(alias: String?): Date? = null
            override fun engineSetKeyEntry(alias: String?, key: Key?, password: CharArray?, chain: Array<out Certificate>?) { throw UnsupportedOperationException() }
            override fun engineSetKeyEntry(alias: String?, key: ByteArray?, chain: Array<out Certificate>?) { throw UnsupportedOperationException() }
            override fun engineSetCertificateEntry(alias: String?, cert: Certificate?) { throw UnsupportedOperationException() }
            override fun engineDeleteEntry(alias: String?) { pairs.remove(alias) }
            override fun engineAliases(): java.util.Enumeration<String> = Collections.enumeration(pairs.keys)
            override fun engineSize() = pairs.size
            override fun engineIsKeyEntry(alias: String?) = pairs.containsKey(alias)
            override fun engineIsCertificateEntry(alias: String?) = false
            override fun engineGetCertificateAlias(cert: Certificate?): String? = null
            override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        }

        private class Cert(private val key: PublicKey) : Certificate("X.509") {
            override fun getEncoded(): ByteArray = key.encoded
            override fun verify(key: PublicKey?) = Unit
            override fun verify(key: PublicKey?, sigProvider: String?) = Unit
            override fun toString() = "certificate of the key store's pair"
            override fun getPublicKey(): PublicKey = key
        }
    }
}
