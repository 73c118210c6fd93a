package com.pelvotec

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import app.analytics.AppUiHelper
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import server.StubServer
import testsupport.launchSplash
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {

    /**
     * The start's update check against the server's settings: a required version above this one
     * asks for the update with its one button (the store, and the app closes); a newer version with
     * the reminder on lets the user go on to the main screen.
     */
    @Test
    fun aForcedUpdateShowsOneButtonAndAReminderLetsTheUserGoOn() {
        val server = StubServer.start()
        server.state["retrofit.appUpdate"] = JsonParser.parseString("""{"androidVersion": "9.0", "androidRequiredVersion": "9.0", "message": "請更新"}""")
        val forcedSplash = launchSplash()
        val forced = dialogAfter(null)
        assertEquals("請更新", shadowOf(forced).message.toString())
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("market://details?id=com.pelvotec", shadowOf(forcedSplash).nextStartedActivity.dataString)
        assertTrue(forcedSplash.isFinishing)

        server.state["retrofit.appUpdate"] = JsonParser.parseString("""{"androidVersion": "9.0", "androidRequiredVersion": "1.0", "reminder_update_enable": true}""")
        val splash = launchSplash()
        dialogAfter(forced).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals("com.pelvotec.ui.MainActivity", shadowOf(splash).nextStartedActivity.component!!.className)
    }

    /** The dialog shown after [earlier]. */
    private fun dialogAfter(earlier: AlertDialog?): AlertDialog {
        waitFor { ShadowAlertDialog.getLatestAlertDialog().let { it != null && it !== earlier } }
        return ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
    }

    @After
    fun restoreTheSettings() {
        StubServer.start().state.remove("retrofit.appUpdate")
        runBlocking { AppUiHelper.fetchAndApplyUpdateConfig() }
    }
}
