package com.pelvotec.mycost

import android.os.Message
import com.pelvotec.mycost.api.RatePlan
import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.awaitNoDialog
import com.pelvotec.pagetools.LegacyTestSupport.dialog
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.pick
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import com.pelvotec.pagetools.LegacyTestSupport.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import server.StubServer.Response

@RunWith(RobolectricTestRunner::class)
class TariffChangeTest {

    @After
    fun forgetChanges() {
        StubServer.start().state.keys.removeIf { it == "legacy.memberServices.ordered" || it == "legacy.memberServices.tariffRecords" }
    }

    /**
     * Changing the data tariff offers the server's data plans; the chosen one, confirmed with the member's password,
     * is ordered at the server (shown as ordered, no other offered) and listed among the tariff change records.
     */
    @Test
    fun aDataTariffIsOrderedAndRecorded() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!
        fun show() = open(home, member, "我的資費-上網資費異動", DataTariffChangeVC::class.java).also { awaitNoDialog() }

        val screen = show()
        assertTrue(texts(screen.layout.currentTariffTextLayout).contains("行動上網399"))
        val plans = screen.layout.tariffList.adapter
        assertEquals(listOf("行動上網吃到飽", "上網5GB型"), (1 until plans.count).map { plans.getItem(it) })
        screen.layout.tariffList.onItemSelectedListener!!.onItemSelected(screen.layout.tariffList, null, 2, 2L)
        screen.layout.okBTN.performClick()
        val askPassword = dialog()
        askPassword.customEditText.setText("abc123")
        askPassword.negativeBtnLayout.performClick()
        dialog(askPassword).let { assertTrue(it.messageText.text.toString().startsWith("資費異動申請完成")); it.negativeBtnLayout.performClick() }

        assertTrue(texts(show().layout.orderedTariffTextLayout).contains("上網5GB型"))
        val records = pick(open(home, member, "我的資費-資費異動紀錄", VoiceAndDataTariffChangeRecordVC::class.java), DataTariffChangeRecordVC::class.java)
        await { texts(records.layout).contains("上網5GB型") }
    }

    /**
     * A 4G member's current plans are the server's; the 4G plan change offers the server's voice and data plans, the
     * pair chosen (confirmed with the ID number) is ordered (the page then shows it and offers no other) and recorded.
     */
    @Test
    fun a4GPlanChangeIsOrderedAndRecorded() {
        val home = home()
        val member = signIn(home, "0966777888", "g4pass")!!
        val current = open(home, member, "我的資費-目前資費", CurentTariff4GVC::class.java)
        await { texts(current.layout).any { it.contains("4G上網199") } }
        assertTrue(texts(current.layout).any { it.contains("4G語音99") })

        val change = open(home, member, "我的資費-4G資費異動", RateChange4GVC::class.java)
        await { change.layout.tariffListData.adapter?.count == 3 && change.layout.currentTariffListTextView.text.isNotEmpty() }
        assertEquals("4G語音199", change.layout.tariffListVoice.adapter.getItem(1).toString().substringAfterLast(" "))
        change.layout.tariffListVoice.onItemSelectedListener!!.onItemSelected(change.layout.tariffListVoice, null, 1, 1L)
        change.layout.tariffListData.onItemSelectedListener!!.onItemSelected(change.layout.tariffListData, null, 2, 2L)
        change.layout.okBtn.performClick()
        val askId = dialog()
        askId.customEditText.setText("E156789012")
        askId.negativeBtnLayout.performClick()
        dialog(askId).let { assertTrue(it.messageText.text.toString().startsWith("資費異動申請完成")); it.negativeBtnLayout.performClick() }

        val again = open(home, member, "我的資費-4G資費異動", RateChange4GVC::class.java)
        await { again.layout.orderedTariffListTextView.text.contains("4G上網吃到飽699") }
        assertFalse(again.layout.okBtn.isClickable)
        val records = open(home, member, "我的資費-4G資費異動紀錄", RateChange4GRecordVC::class.java)
        await { texts(records.layout).any { it.contains("4G語音199") } }
        assertTrue(texts(records.layout).any { it.contains("4G上網吃到飽699") })
    }

    /** A voice plan and a data plan that both have an explanation page each keep theirs in their own web view. */
    @Test
    fun aVoiceAndADataPlanKeepTheirOwnExplanations() {
        val home = home()
        val server = StubServer.start()
        server.on("HEAD", "tariff-explanation/*") { Response.text("") }
        val current = open(home, signIn(home, "0966777888", "g4pass")!!, "我的資費-目前資費", CurentTariff4GVC::class.java)
        await { texts(current.layout).any { it.contains("4G上網199") } }
        fun plan(type: String, page: String) = RatePlan().apply { rateType = type; rateName = page; rateDescription = server.address() + "tariff-explanation/" + page }
        current.notifyHandler.sendMessage(Message.obtain(null, 0, listOf(plan("01", "voice"), plan("02", "data"))))
        await { shadowOf(current.layout.dataTariffExplanationWebView).lastLoadedUrl != null }
        assertEquals(server.address() + "tariff-explanation/voice", shadowOf(current.layout.voiceTariffExplanationWebView).lastLoadedUrl)
        assertEquals(server.address() + "tariff-explanation/data", shadowOf(current.layout.dataTariffExplanationWebView).lastLoadedUrl)
    }
}
