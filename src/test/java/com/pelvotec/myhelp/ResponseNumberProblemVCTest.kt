package com.pelvotec.myhelp

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import com.pelvotec.data.HardCodeWording
import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.dialog
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import com.pelvotec.pagetools.LegacyTestSupport.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ResponseNumberProblemVCTest {

    /** Picks a row as a person does: the spinner selects it and tells its listener, with the row's view. */
    private fun pick(spinner: Spinner, position: Int) {
        val listener = spinner.onItemSelectedListener!!
        spinner.onItemSelectedListener = null
        spinner.setSelection(position)
        spinner.onItemSelectedListener = listener
        listener.onItemSelected(spinner, TextView(spinner.context), position, position.toLong())
    }

    /**
     * Reporting a problem offers the server's problem types; a report of a plain type (its category, a
     * contact number and the description) is taken by the server, which tells its message, and the
     * report records list it.
     */
    @Test
    fun reportedProblemIsTakenAndListedInTheRecords() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!
        val page = open(home, member, "服務-門號問題反應", ResponseNumberProblemVC::class.java)
        val types = page.baseItem[2].questionTypeSpinner
        await { (types.adapter?.count ?: 0) > 1 }
        assertEquals(listOf("請選擇", "通訊品質", "帳單問題", "門市服務"), (0 until types.adapter.count).map { types.adapter.getItem(it) })

        pick(types, 2)
        pick(page.subItem[0].pSpinner, 1)
        page.baseItem[5].connectPhoneNumberEditText.setText("0227200001")
        page.subItem[1].pEditText.setText("帳單金額與方案不符")
        page.baseItem[11].confirmLayout.performClick()
        assertEquals("感謝您的反應，我們將儘速處理", dialog().messageText.text.toString())

        val records = open(home, member, "服務-反應紀錄查詢", InquireCommunicateListVC::class.java)
        val list = records.layout.communcationListView
        await { records.communicationInfo.communicationArray.isNotEmpty() }
        assertEquals(1, list.adapter.count - list.headerViewsCount - list.footerViewsCount)
        val row = texts(list.adapter.getView(0, null, list))
        assertTrue(row.toString(), row.containsAll(listOf(SimpleDateFormat("yyyy/MM/dd").format(Date()), "帳單金額與方案不符")))
    }

    /**
     * A report without a type, without the contact number its contact way needs, or with a blank
     * description is told why on the page and never reaches the server: the records stay empty.
     */
    @Test
    fun incompleteReportsAreToldAndNotSent() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!
        val page = open(home, member, "服務-門號問題反應", ResponseNumberProblemVC::class.java)
        val types = page.baseItem[2].questionTypeSpinner
        await { (types.adapter?.count ?: 0) > 1 }
        fun confirm(): String {
            page.baseItem[11].confirmLayout.performClick()
            val told = dialog()
            told.negativeBtnLayout.performClick()
            return told.messageText.text.toString()
        }

        assertEquals(HardCodeWording.NO_REPORT_TYPE, confirm())
        pick(types, 2)
        pick(page.subItem[0].pSpinner, 1)
        page.subItem[1].pEditText.setText("帳單金額與方案不符")
        assertEquals(HardCodeWording.N0_CONTECT_PHONE, confirm())
        page.baseItem[5].connectPhoneNumberEditText.setText("0227200001")
        page.subItem[1].pEditText.setText("   ")
        assertEquals(HardCodeWording.NO_COMMENT, confirm())

        val records = open(home, member, "服務-反應紀錄查詢", InquireCommunicateListVC::class.java)
        await { records.layout.emptyTextView.visibility == View.VISIBLE }
        assertTrue(records.communicationInfo.communicationArray.isEmpty())
    }
}
