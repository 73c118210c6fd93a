package com.pelvotec.mybill

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelvotec.Base20Activity
import com.pelvotec.data.ApiManager
import com.pelvotec.data.GlobalVariable
import com.pelvotec.data.HardCodeWording
import com.pelvotec.data.IDViewData
import com.pelvotec.data.QuickMenuDataTool
import com.pelvotec.myhome.api.MyHomeApiManager
import com.pelvotec.pagetools.PageTransManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class PaymentRecordInquireVCTest {

    private fun await(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Signs [number] in, opens the bill page [from] and picks the payment records from its side menu. */
    private fun recordsFrom(home: Activity, number: String, password: String, from: String): PaymentRecordInquireVC {
        var member: IDViewData? = null
        MyHomeApiManager.loginCSP(home, hashMapOf("username" to number, "password" to password),
            ApiManager.IApiDataState { _, data -> member = data as? IDViewData })
        await { member != null }
        PageTransManager.toTrans(home, member!!, PageTransManager.buildTransURL("changeview", "首頁", from))
        val toBill: Intent = shadowOf(home).nextStartedActivityForResult.intent
        @Suppress("UNCHECKED_CAST")
        val bill = Robolectric.buildActivity(Class.forName(toBill.component!!.className) as Class<Base20Activity>, toBill).setup().get()
        await { bill.baseLayout.rightMenu != null }
        bill.baseLayout.rightMenu.itemLayout.single { it.tag == "PaymentRecordInquireVC" }.performClick()
        val toRecords = shadowOf(bill).nextStartedActivityForResult.intent
        val records = Robolectric.buildActivity(PaymentRecordInquireVC::class.java, toRecords).setup().get()
        await { records.layout.cardDetailLayout.adapter != null }
        return records
    }

    /**
     * The payment records, opened from a bill page's side menu, show one row per payment the server holds
     * (date, method, amount); a member with none is told there are none.
     */
    @Test
    fun paymentRecordsListTheServersPaymentsOrTellThereAreNone() {
        StubServer.start()
        (RuntimeEnvironment.getApplication() as GlobalVariable).isRestart = false
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        QuickMenuDataTool(home)
        var loaded = false
        MyHomeApiManager.queryPageInfo(home, ApiManager.IApiDataState { ok, _ -> loaded = ok })
        await { loaded }

        val list = recordsFrom(home, "0912345678", "abc123", "PaymentAmountVC").layout.cardDetailLayout
        val rows = (list.headerViewsCount until list.adapter.count - list.footerViewsCount).map { texts(list.adapter.getView(it, null, list)) }
        assertEquals(2, rows.size)
        assertEquals(true, rows[0].containsAll(listOf("2026/11/18", "信用卡", "1,288元")))
        assertEquals(true, rows[1].containsAll(listOf("2026/10/19", "銀行轉帳", "999元")))

        val none = recordsFrom(home, "0922333444", "pass2024", "MyBalanceVC")
        val empty = none.layout.cardDetailLayout
        assertEquals(0, empty.adapter.count - empty.headerViewsCount - empty.footerViewsCount)
        assertEquals(true, texts(none.layout).contains(HardCodeWording.PAYMENT_RECORD_NO_DATA))
    }
}
