package io.privonor.core.net

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import io.privonor.sdk.internal.AppInfo
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class PendingContextsTest {

    private val app = RuntimeEnvironment.getApplication()
    private val store = AppDataStore.getInstance(app)

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }

    /** A clicked partner app, stored as the offerwall stores it, and then installed on the device. */
    private fun partnerAppInstalled(packageName: String, firstInstallTime: Long = 0) {
        store.persistPartnerAppsAsync(listOf(CampaignRecord().apply {
            this.packageName = packageName
            clickUuid = UUID.randomUUID().toString()
            installClicked = System.currentTimeMillis()
        }))
        waitFor { store.getPartnerApp(packageName) != null }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            this.packageName = packageName
            this.firstInstallTime = firstInstallTime
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature("0a1b2c"))
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName }
        })
    }

    /**
     * The system hands PACKAGE_ADDED (with the package's URI) to the receivers the manifest registers for it;
     * Robolectric's own delivery drops the data part of a manifest filter, so it is handed on here.
     */
    private fun packageAdded(packageName: String) {
        val added = Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:$packageName")).setPackage(app.packageName)
        for (receiver in app.packageManager.queryBroadcastReceivers(added, 0)) {
            (Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance() as BroadcastReceiver).onReceive(app, added)
        }
    }

    @Test
    fun aClickedPartnerAppsInstallKeepsItsSignatureAsTheBaseline() {
        partnerAppInstalled("com.example.partnergame")
        packageAdded("com.example.partnergame")
        waitFor { store.appSignatures.containsKey("com.example.partnergame") }

        assertEquals(AppInfo.getSignature(app.packageManager, "com.example.partnergame"), store.appSignatures["com.example.partnergame"])
    }

    @Test
    fun installsAreStillCheckedAfterAnInstallSentTheAppList() {
        StubServer.start()
        ServiceLocator.initialize(app)
        ServiceLocator.configStore.value.setSdkHash("host-app-sdk-hash")
        // Its install time differs from the stored one, so the check tracks a reinstall and sends the app list.
        partnerAppInstalled("com.example.reinstalled", firstInstallTime = 1_000)
        PendingContexts.handleInstalledApps(app)

        partnerAppInstalled("com.example.partnergame")
        packageAdded("com.example.partnergame")
        waitFor { store.appSignatures.containsKey("com.example.partnergame") }

        assertTrue(store.appSignatures.containsKey("com.example.partnergame"))
    }
}
