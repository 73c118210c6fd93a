package app.analytics

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.ImageView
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
