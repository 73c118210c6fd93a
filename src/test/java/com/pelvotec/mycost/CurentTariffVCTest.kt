package com.pelvotec.mycost

import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import com.pelvotec.pagetools.LegacyTestSupport.texts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CurentTariffVCTest {

    /** The current tariff page shows the signed-in number and the voice and data plans the server gave at login. */
    @Test
    fun currentTariffShowsTheMembersVoiceAndDataPlans() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!
        val screen = open(home, member, "我的資費-目前資費", CurentTariffVC::class.java)

        val shown = texts(screen.layout)
        assertTrue(shown.toString(), shown.containsAll(listOf("0912***678", "語音599型", "行動上網399")))
    }
}
