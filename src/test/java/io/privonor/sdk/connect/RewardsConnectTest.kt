package io.privonor.sdk.connect

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import io.privonor.R
import io.privonor.core.net.SdkState
import io.privonor.core.net.ServiceLocator
import io.privonor.passkey.PasskeyData
import io.privonor.passkey.PasskeyException
import io.privonor.sdk.studio.PlaytimeStudio
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import testsupport.waitFor

/** Rewards Connect as a host app calls it: registration through the onboarding sheet and a passkey, and its reset. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPasskeyCredentialManager::class])
class RewardsConnectTest {

    private lateinit var server: StubServer
    private lateinit var activity: Activity
    private val results = LinkedBlockingQueue<Any>()
    private val listener = object : RewardsConnectRegistrationListener {
        override fun onSuccess() { results.add("success") }
        override fun onFailure(exception: RewardsConnectRegistrationFailureException) { results.add(exception) }
    }

    @Before
    fun sdkStarted() {
        server = StubServer.start()
        val context = RuntimeEnvironment.getApplication()
        if (!SdkState.initialized.get()) {
            Robolectric.setupContentProvider(InitializationProvider::class.java, "com.pelvotec.androidx-startup")
            waitFor { SdkState.initialized.get() }
        }
        // Each test starts with a user who never enabled Rewards Connect on this device.
        ServiceLocator.userAcquisitionState.value.reset()
        ServiceLocator.passkeyHolder.value.passkey = null
        ServiceLocator.storage.value.remove("rcp")
        ServiceLocator.attributionStorage.value.userAcquisitionFinished = false
        (server.state["connect.users"] as MutableMap<*, *>?)?.clear()
        // The sheet sets "Rewards Connect" in the text in the bold font's style; Robolectric loads that font with its
        // weight (700) as style, which StyleSpan can't take (a device gives BOLD), so the text here leaves the name out.
        ServiceLocator.localization.value.updateContent(mapOf("LoginOnboardingBubbleText" to "To play and get rewards, enable it."))
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun defaultTexts() {
        ServiceLocator.localization.value.updateContent(emptyMap())
    }

    private fun register() = PlaytimeStudio.registerRewardsConnect(activity, listener)

    private fun <T> await(what: () -> T?): T {
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun sheet(): Dialog = await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }

    private fun result(): Any = await { results.poll(10, TimeUnit.MILLISECONDS) }

    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    @Test
    fun registrationShowsTheOnboardingSheetAndEnableRegistersAPasskey() {
        register()
        val sheet = sheet()
        assertEquals("Play and Earn Now!", sheet.findViewById<TextView>(R.id.title_textview).text.toString())
        sheet.findViewById<TextView>(R.id.primary_action).performClick()

        assertEquals("success", result())
        // The passkey the device made is the user's on the server and kept by the SDK; the user is stored as enabled.
        val userId = ServiceLocator.configStore.value.storage.get("f")
        val rewardsConnectId = (server.state["connect.users"] as Map<*, *>)[userId]
        assertTrue(ShadowPasskeyCredentialManager.passkeys.any { (server.state["connect.passkeys"] as Map<*, *>)[it] == rewardsConnectId })
        assertEquals(rewardsConnectId, ServiceLocator.storage.value.getObject("rcp", PasskeyData::class.java)!!.uuid)
        assertTrue(ServiceLocator.storage.value.get("iua", false))
        await { texts(activity.findViewById(android.R.id.content)).takeIf { "Enabled" in it } }
        assertFalse(sheet.isShowing)

        // Once enabled, a registration succeeds at once, with no sheet.
        register()
        assertEquals("success", result())
        assertTrue(ShadowDialog.getLatestDialog() === sheet)
    }

    @Test
    fun resetForgetsTheEnabledUserSoTheNextRegistrationShowsTheSheetAgain() {
        register()
        val first = sheet()
        first.findViewById<TextView>(R.id.primary_action).performClick()
        assertEquals("success", result())

        PlaytimeStudio.resetRewardsConnect(activity, object : RewardsConnectResetListener {
            override fun onSuccess() { results.add("reset") }
            override fun onFailure(exception: RewardsConnectResetFailureException) { results.add(exception) }
        })
        assertEquals("reset", result())
        assertFalse(ServiceLocator.storage.value.get("iua", false))

        register()
        val again = await { ShadowDialog.getLatestDialog()?.takeIf { it !== first && it.isShowing } }
        again.findViewById<TextView>(R.id.secondary_action).performClick()
        assertTrue(result() is RewardsConnectRegistrationFailureException)
    }

    @Test
    fun aLoginTheServerRefusesFallsBackToANewPasskeyForTheSameRewardsConnectId() {
        // A passkey kept from before that the server no longer knows for this user.
        ServiceLocator.passkeyHolder.value.storePasskey(PasskeyData("rc-kept"))
        register()
        sheet().findViewById<TextView>(R.id.primary_action).performClick()

        assertEquals("success", result())
        val passkeys = server.state["connect.passkeys"] as Map<*, *>
        assertTrue(ShadowPasskeyCredentialManager.passkeys.any { passkeys[it] == "rc-kept" })
    }

    @Test
    fun backDeclinesAndTheListenerHearsTheUserCancelled() {
        register()
        sheet().findViewById<TextView>(R.id.secondary_action).performClick()

        val failure = result() as RewardsConnectRegistrationFailureException
        assertEquals(0, failure.code)
        assertEquals("User cancelled.", failure.cause!!.message)
        assertTrue(ServiceLocator.storage.value.get("iaf", false))
        assertFalse(ServiceLocator.storage.value.get("iua", false))
    }

    @Test
    fun aRegistrationTheServerRefusesReachesTheListenerAsAFailure() {
        @Suppress("UNCHECKED_CAST")
        val users = server.state["privonor.users"] as MutableMap<String, String>
        val known = HashMap(users)
        users.clear()
        try {
            register()
            sheet().findViewById<TextView>(R.id.primary_action).performClick()

            val failure = result() as RewardsConnectRegistrationFailureException
            assertEquals(0, failure.code)
            assertTrue(failure.cause is PasskeyException)
            assertFalse(ServiceLocator.storage.value.get("iua", false))
            await { texts(activity.findViewById(android.R.id.content)).takeIf { "Oops, that didn\u2019t work." in it } }
        } finally {
            users.putAll(known)
        }
    }
}
