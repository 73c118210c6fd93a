package com.pelvotec.myuse

import android.os.Build
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PhoneInformationVCTest {

    /** The phone operation guide loads the server's page for it, naming the phone's model. */
    @Test
    fun phoneGuideLoadsTheServersPageForThisModel() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!
        val page = open(home, member, "我的使用-手機操作查詢", PhoneInformationVC::class.java)
        assertEquals("https://phones.example/guide?brand=all&identifier=" + Build.MODEL,
            shadowOf(page.webViewLayout.webView).lastLoadedUrl)
    }
}
