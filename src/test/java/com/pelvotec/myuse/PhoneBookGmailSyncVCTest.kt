package com.pelvotec.myuse

import android.os.Looper
import android.widget.EditText
import com.pelvotec.data.HardCodeWording
import com.pelvotec.pagetools.LegacyTestSupport.all
import com.pelvotec.pagetools.LegacyTestSupport.dialog
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.pick
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import com.pelvotec.utils.CustomDialogLayout
import com.pelvotec.utils.CustomProgressDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PhoneBookGmailSyncVCTest {

    /**
     * Syncing the phonebook to Gmail starts only with an account and a password, the account of letters,
     * digits, "_", "@" and "."; each refusal tells why (the sync itself goes to Google, out of reach here).
     */
    @Test
    fun syncIsRefusedWithoutAnAccountAndPasswordOfTheRightForm() {
        val home = home()
        val menu = open(home, signIn(home, "0912345678", "abc123")!!, "我的使用-轉移通訊錄", PhoneBookChangeVC::class.java)
        val sync = pick(menu, PhoneBookGmailSyncVC::class.java)
        val (account, password) = all(sync.layout, EditText::class.java)
        val shown = mutableListOf<CustomDialogLayout>()
        for ((name, secret, refusal) in listOf(Triple("", "secret1", HardCodeWording.EMPTY_ACCOUNT_ALERT),
                Triple("ming@example.com", "", HardCodeWording.EMPTY_PASSWORD_ALERT),
                Triple("ming#example.com", "secret1", HardCodeWording.ACCOUNT_FORMAT_ERROR))) {
            account.setText(name)
            password.setText(secret)
            sync.layout.confirmBtn.performClick()
            shown += dialog(*shown.toTypedArray())
            assertEquals(refusal, shown.last().messageText.text.toString())
            assertFalse(CustomProgressDialog.checkDismiss())
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the button takes one click a second
        }
    }
}
