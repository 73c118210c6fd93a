package com.pelvotec.mycost

import android.view.View
import com.pelvotec.data.HardCodeWording
import com.pelvotec.layout.view.FETBtnLayout
import com.pelvotec.mybuy.RightActionVC
import com.pelvotec.pagetools.LegacyTestSupport.all
import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.dialog
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import com.pelvotec.pagetools.LegacyTestSupport.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContractExpireVCTest {

    /**
     * The contract end date page lists the server's contracts with their period and the subsidy to repay;
     * asking about renewal, when the server says the member may renew, leads on to phone purchase.
     */
    @Test
    fun contractEndDateListsTheServersContractsAndRenewalLeadsToPhonePurchase() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!
        val screen = open(home, member, "我的資費-合約到期日", ContractExpireVC::class.java)
        await { screen.layout.itemListView.adapter != null }

        val list = screen.layout.itemListView
        val contract = texts(list.adapter.getView(list.headerViewsCount, null, list))
        assertTrue(contract.toString(), contract.containsAll(listOf("續約699方案", "2025/01/15 ~ 2027/01/14")))
        assertTrue(texts(screen.layout.footerParent).contains("3,600元"))

        (all(screen.layout.footerParent, FETBtnLayout::class.java).single().parent as View).performClick()
        dialog().negativeBtnLayout.performClick()
        assertEquals(RightActionVC::class.java.name, shadowOf(screen).nextStartedActivityForResult.intent.component!!.className)
    }

    /** A member without contracts is told so; asking about renewal when the server says no tells why and opens nothing. */
    @Test
    fun noContractAndNoRenewalAreTold() {
        val home = home()
        val member = signIn(home, "0922333444", "pass2024")!!
        val screen = open(home, member, "我的資費-合約到期日", ContractExpireVC::class.java)
        await { screen.layout.itemListView.adapter != null }

        assertTrue(texts(screen.layout.mainLayout).contains("無合約或合約已到期"))
        (all(screen.layout.footerParent, FETBtnLayout::class.java).single().parent as View).performClick()
        val told = dialog()
        assertEquals(HardCodeWording.CANNOT_RENEWAL_WORDING, told.messageText.text.toString())
        told.negativeBtnLayout.performClick()
        assertNull(shadowOf(screen).nextStartedActivityForResult)
    }
}
