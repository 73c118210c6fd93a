package com.pelvotec.mysetting

import android.widget.Spinner
import com.pelvotec.pagetools.LegacyTestSupport.all
import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.awaitNoDialog
import com.pelvotec.pagetools.LegacyTestSupport.dialog
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.next
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import com.pelvotec.pagetools.LegacyTestSupport.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IdViewLoginApplyVCTest {

    /**
     * ID-number login shows the server's setting (off); turning it on leads, once confirmed, to the check
     * questions the server asks, whose right answers turn it on at the server, which the page then shows.
     */
    @Test
    fun rightAnswersTurnIdLoginOnAtTheServer() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!
        fun setting() = open(home, member, "設定-身分證號登入", IdViewLoginApplyVC::class.java).also { awaitNoDialog() }

        val screen = setting()
        assertFalse(screen.layout.checkItem.check.isChecked)
        screen.layout.checkItem.check.performClick()
        dialog().negativeBtnLayout.performClick()
        val verify = next(screen, IdViewLoginApplyVerifyVC::class.java)
        await { verify.qandomQuestion != null }
        assertTrue(texts(verify.layout).contains("身分證字號後四碼"))
        val birthYear = all(verify.layout.userDataSpinner, Spinner::class.java).single()
        assertEquals(listOf("70", "75", "80", "85"), (0 until birthYear.adapter.count).map { birthYear.adapter.getItem(it) })
        birthYear.setSelection(1)
        verify.layout.userDataEditText.setEditText("6789")
        verify.layout.okBtnLayout.performClick()
        assertEquals("身分證號登入設定完成", dialog().messageText.text.toString())

        assertTrue(setting().layout.checkItem.check.isChecked)
    }
}
