package app.analytics

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.pelvotec.App
import com.pelvotec.AppProperty
import com.pelvotec.retrofit.model.sys.AppUpdate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import server.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class AppUiHelperTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StubServer.start()
        }
    }

    @Test
    fun clickReachesTheAppsTrackerWithTheUserKind() {
        AppProperty.paidTypeCode = "6"
        AppUiHelper.trackClickEvent(AppUiHelper.getCarrierTypeName(), "CLICK", "button", "繳費")
        val event = App.instance.dispatched.last()
        assertEquals("PO_Telecom", event["category"])
        assertEquals("繳費", event["name"])
    }

    @Test
    fun startupFetchesTheSettingsAndAnOldVersionMustUpdate() {
        val config = runBlocking { AppUiHelper.fetchAndApplyUpdateConfig() }!!
        // data/retrofit.json asks for this build's version, 1.0; a server that requires 9.0.0 forces the update.
        assertEquals("1.0", AppProperty.appConfig!!.androidRequiredVersion)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var went = false
        AppUiHelper.checkAppUpdate(activity, config.copy(androidRequiredVersion = "9.0.0"), { went = true })
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(went)
        assertTrue(activity.isFinishing)
        assertEquals("market://details?id=com.pelvotec", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun aNewerVersionIsOnlyRemindedWhenAskedAndCurrentOnesGoOn() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var went = 0
        AppUiHelper.checkAppUpdate(activity, AppUpdate(androidVersion = "1.0.1", androidRequiredVersion = "1.0"), { went++ })
        assertEquals(1, went)
        AppUiHelper.checkAppUpdate(activity, AppUpdate(androidVersion = "1.0.1", reminder_update_enable = true), { went++ })
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, went)
        assertTrue(AppUiHelper.isOlderVersion("9.2", "9.10"))
        assertFalse(AppUiHelper.isOlderVersion("9.10.0", "9.10"))
        assertFalse(AppUiHelper.isOlderVersion("1.0", ""))
    }

    @Test
    fun passwordRulesReportTheFirstBrokenOne() {
        // An empty old password is reported even when the new one is also invalid.
        assertEquals("請確認輸入舊密碼", AppUiHelper.checkPasswords("", "short", "x"))
        assertEquals("請確認輸入新密碼和確認密碼", AppUiHelper.checkPasswords("old", "", ""))
        val format = "新密碼需包含英文及數字共碼8-14請勿輸入!@#...等特殊字元"
        assertEquals(format, AppUiHelper.checkPasswords("old", "12345678", "12345678"))
        assertEquals(format, AppUiHelper.checkPasswords("old", "abcdefgh", "abcdefgh"))
        assertEquals(format, AppUiHelper.checkPasswords("old", "abc1234!", "abc1234!"))
        assertNull(AppUiHelper.checkPasswords("old", "abc12345678901", "abc12345678901"))
        assertEquals(format, AppUiHelper.checkPasswords("old", "abc123456789012", "abc123456789012"))
        assertEquals("請確認輸入新密碼和確認密碼一致", AppUiHelper.checkPasswords("old", "abc12345", "abc12346"))
        assertNull(AppUiHelper.checkPasswords("old", "abc12345", "abc12345"))
    }

    @Test
    fun messageSheetRunsTheConfirmCallbackWithItsButton() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var pressed: View? = null
        AppUiHelper.showMessageSheetDefaults(activity, "已成功輸入推薦碼！", "", "去兌換", false, onConfirmClick = { pressed = it })
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        val button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(button, pressed)
    }

    @Test
    fun codeShapeFollowsTheSizeAndEmptyCodesDrawNothing() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = ImageView(activity)
        AppUiHelper.loadQrIntoView("MEMBER-0912345678", view, 200, 200)
        assertNotNull(view.drawable)
        val qr = AppUiHelper.generateQrBitmap("MEMBER-0912345678", 200, 200)!!
        assertEquals(qr.width, qr.height)
        val bar = AppUiHelper.generateQrBitmap("/ABC1234", 400, 60)!!
        assertEquals(400, bar.width)
        assertEquals(60, bar.height)
        assertNull(AppUiHelper.generateQrBitmap("", 400, 60))
    }
}
