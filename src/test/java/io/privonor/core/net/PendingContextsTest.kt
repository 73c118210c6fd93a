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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PendingContextsTest {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }

    @Test
    fun aClickedPartnerAppsInstallKeepsItsSignatureAsTheBaseline() {
        val app = RuntimeEnvironment.getApplication()
        val store = AppDataStore.getInstance(app)
        store.persistPartnerAppsAsync(listOf(CampaignRecord().apply {
            packageName = "com.example.partnergame"
            clickUuid = UUID.randomUUID().toString()
            installClicked = System.currentTimeMillis()
        }))
        waitFor { store.getPartnerApp("com.example.partnergame") != null }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.partnergame"
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature("0a1b2c"))
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.partnergame" }
        })

        // The system hands PACKAGE_ADDED (with the package's URI) to the receivers the manifest registers for it;
        // Robolectric's own delivery drops the data part of a manifest filter, so it is handed on here.
        val added = Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.partnergame")).setPackage(app.packageName)
        for (receiver in app.packageManager.queryBroadcastReceivers(added, 0)) {
            (Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance() as BroadcastReceiver).onReceive(app, added)
        }
        waitFor { store.appSignatures.containsKey("com.example.partnergame") }

        assertEquals(AppInfo.getSignature(app.packageManager, "com.example.partnergame"), store.appSignatures["com.example.partnergame"])
    }
}
