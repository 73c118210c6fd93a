package com.pelvotec.international

import android.app.Activity
import android.widget.ListView
import com.pelvotec.data.IDViewData
import com.pelvotec.international.layout.ArrivalAndDepatureItemLayout
import com.pelvotec.international.layout.ArrivalAndDepatureSettleLayout
import com.pelvotec.pagetools.LegacyTestSupport.all
import com.pelvotec.pagetools.LegacyTestSupport.awaitNoDialog
import com.pelvotec.pagetools.LegacyTestSupport.dialog
import com.pelvotec.pagetools.LegacyTestSupport.forgetSwitches
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.next
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ArrivalAndDepatureSettleVCTest {

    /** The member's settings that the scenarios set (roaming, IDD, voice mail, mobile internet) are the server's own again. */
    @After
    fun forgetSettings() = forgetSwitches("0912345678")

    private inline fun <reified T : Activity> show(home: Activity, member: IDViewData): T =
        open(home, member, "國際漫遊-" + T::class.java.simpleName, T::class.java).also { awaitNoDialog() }

    /**
     * Submitting the "going abroad" scenario (after its two confirmations) turns the member's roaming on at the server;
     * "back in Taiwan" (one confirmation) turns it off again.
     */
    @Test
    fun travelScenariosSetTheMembersRoamingAtTheServer() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!
        val screen = show<ArrivalAndDepatureSettleVC>(home, member)
        val list = all(screen.window.decorView, ListView::class.java).first()
        val abroad = list.adapter.getView(0, null, list) as ArrivalAndDepatureItemLayout
        assertEquals(ArrivalAndDepatureSettleVC.ABROAD, (abroad.btnLayout.tag as com.pelvotec.international.api.ArrivalAndDepatureInfo.ArrivalAndDepatureData).name)
        abroad.btnLayout.performClick()
        val summary = dialog()
        summary.negativeBtnLayout.performClick()
        val limitation = dialog(summary)
        limitation.negativeBtnLayout.performClick()
        val done = dialog(limitation)
        assertEquals("「我要出國」設定完成", done.messageText.text.toString())

        assertTrue(show<SwitchInternationRoamingVC>(home, member).layout.content.check.isChecked)

        val again = show<ArrivalAndDepatureSettleVC>(home, member)
        val rows = all(again.window.decorView, ListView::class.java).first()
        (rows.adapter.getView(1, null, rows) as ArrivalAndDepatureItemLayout).btnLayout.performClick()
        val back = dialog()
        back.negativeBtnLayout.performClick()
        assertEquals("「回到台灣」設定完成", dialog(back, done).messageText.text.toString())
        assertFalse(show<SwitchInternationRoamingVC>(home, member).layout.content.check.isChecked)
    }

    /** 客製化設定 opens the self-set screen; a named setting confirmed there is kept and listed after the two fixed scenarios. */
    @Test
    fun aSelfSetScenarioIsKeptAndListed() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!
        val screen = show<ArrivalAndDepatureSettleVC>(home, member)
        all(screen.window.decorView, ArrivalAndDepatureSettleLayout::class.java).first().customerSettingLayout.performClick()
        val selfset = next(screen, ArrivalAndDepatureSelfsetVC::class.java)
        selfset.layout.nameEditText.editText.setText("Tokyo trip")
        selfset.layout.romingCheckView.check.isChecked = true
        selfset.layout.cancelConfirmLayout.rightBtnLayout.performClick()
        assertTrue(selfset.isFinishing)

        val again = show<ArrivalAndDepatureSettleVC>(home, member)
        val rows = all(again.window.decorView, ListView::class.java).first()
        val shown = (0 until rows.adapter.count).mapNotNull { (rows.adapter.getView(it, null, rows) as ArrivalAndDepatureItemLayout).btnLayout?.tag as com.pelvotec.international.api.ArrivalAndDepatureInfo.ArrivalAndDepatureData? }
        assertEquals(listOf(ArrivalAndDepatureSettleVC.ABROAD, ArrivalAndDepatureSettleVC.BACK_TW, "Tokyo trip"), shown.map { it.name })
        assertTrue(shown[2].isRoming)
    }

    /** A long press on a row view that the list reused for another setting deletes the setting it now shows. */
    @Test
    fun aLongPressOnAReusedRowDeletesTheSettingItShows() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!
        for (name in listOf("Tokyo trip", "Seoul trip")) {
            val screen = show<ArrivalAndDepatureSettleVC>(home, member)
            all(screen.window.decorView, ArrivalAndDepatureSettleLayout::class.java).first().customerSettingLayout.performClick()
            val selfset = next(screen, ArrivalAndDepatureSelfsetVC::class.java)
            selfset.layout.nameEditText.editText.setText(name)
            selfset.layout.cancelConfirmLayout.rightBtnLayout.performClick()
        }

        val rows = all(show<ArrivalAndDepatureSettleVC>(home, member).window.decorView, ListView::class.java).first()
        val row = rows.adapter.getView(3, rows.adapter.getView(2, null, rows), rows) as ArrivalAndDepatureItemLayout
        row.itemLayout.performLongClick()
        dialog().negativeBtnLayout.performClick()
        val left = (0 until rows.adapter.count).mapNotNull { (rows.adapter.getItem(it) as com.pelvotec.international.api.ArrivalAndDepatureInfo.ArrivalAndDepatureData?)?.name }
        assertEquals(listOf(ArrivalAndDepatureSettleVC.ABROAD, ArrivalAndDepatureSettleVC.BACK_TW, "Tokyo trip"), left)
    }

    /** A self-set scenario opened again shows the mobile internet setting it was kept with. */
    @Test
    fun aSelfSetScenarioKeepsItsMobileInternetSetting() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!
        val screen = show<ArrivalAndDepatureSettleVC>(home, member)
        all(screen.window.decorView, ArrivalAndDepatureSettleLayout::class.java).first().customerSettingLayout.performClick()
        val selfset = next(screen, ArrivalAndDepatureSelfsetVC::class.java)
        selfset.layout.nameEditText.editText.setText("Tokyo trip")
        selfset.layout.limitInternetCheckView.check.isChecked = true
        selfset.layout.cancelConfirmLayout.rightBtnLayout.performClick()

        val again = show<ArrivalAndDepatureSettleVC>(home, member)
        val rows = all(again.window.decorView, ListView::class.java).first()
        (rows.adapter.getView(2, null, rows) as ArrivalAndDepatureItemLayout).itemLayout.performClick()
        assertTrue(next(again, ArrivalAndDepatureSelfsetVC::class.java).layout.limitInternetCheckView.check.isChecked)
    }
}
