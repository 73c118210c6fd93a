package com.pelvotec.myhelp

import com.pelvotec.myhelp.api.GetAllStoreInfo
import com.pelvotec.mypromotion.SuperSpecialBirthdayGiftContentVC
import com.pelvotec.mypromotion.SuperSpecialBirthdayGiftListVC
import com.pelvotec.mypromotion.SuperSpecialBirthdayGiftStoreContentVC
import com.pelvotec.mypromotion.SuperSpecialBirthdayGiftStoreListVC
import com.pelvotec.mypromotion.SuperSpecialBirthdayGiftStoreMenuVC
import com.pelvotec.mypromotion.api.MyPromoApiManager
import com.pelvotec.mypromotion.layout.BetterSpecialMemberGiftItemLayout
import android.widget.ListView
import com.pelvotec.layout.view.FETBtnLayout
import com.pelvotec.pagetools.LegacyTestSupport.all
import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.dialog
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.next
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import com.pelvotec.pagetools.LegacyTestSupport.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class GiftStoreTest {

    @After
    fun forgetGifts() {
        StubServer.start().state.remove("legacy.memberServices.gifts")
        MyPromoApiManager.removeAllPromoData()
    }

    /**
     * A gift collected at a store: the birthday gift's store pages offer the promotion's stores by city and area, and
     * the store sent is kept at the server with the gift, which the gift page then shows as collected.
     */
    @Test
    fun theBirthdayGiftIsCollectedAtAChosenStore() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!
        MyPromoApiManager.removeAllPromoData()
        var stores = false
        // the home's start also brings the stores up to the server's version
        GetAllStoreInfo(home, { stores = true }, true)
        await { stores }
        fun gifts(): SuperSpecialBirthdayGiftListVC = open(home, member, "我的優惠-嚴選生日禮", SuperSpecialBirthdayGiftListVC::class.java)
            .also { screen -> await { all(screen.window.decorView, ListView::class.java).first().adapter != null } }
        fun gift(screen: SuperSpecialBirthdayGiftListVC) =
            all(screen.window.decorView, ListView::class.java).first().let { list -> list.adapter.getView(0, null, list) as BetterSpecialMemberGiftItemLayout }

        val screen = gifts()
        gift(screen).exchangeBtn.performClick()
        val content = next(screen, SuperSpecialBirthdayGiftContentVC::class.java)
        await { all(content.window.decorView, FETBtnLayout::class.java).any { it.hasOnClickListeners() } }
        all(content.window.decorView, FETBtnLayout::class.java).single { it.hasOnClickListeners() }.performClick()
        val menu = next(content, SuperSpecialBirthdayGiftStoreMenuVC::class.java)
        await { menu.layout.storeCity.adapter != null }
        val city = (0 until menu.layout.storeCity.adapter.count).first { menu.layout.storeCity.adapter.getItem(it) == "台北市" }
        menu.layout.storeCity.setSelection(city)
        menu.layout.storeCity.onItemSelectedListener!!.onItemSelected(menu.layout.storeCity, null, city, city.toLong())
        menu.layout.storeArea.setSelection((0 until menu.layout.storeArea.adapter.count).first { menu.layout.storeArea.adapter.getItem(it) == "信義區" })
        menu.layout.okBTN.performClick()
        val list = next(menu, SuperSpecialBirthdayGiftStoreListVC::class.java)
        list.layout.neStoreList.adapter.getView(0, null, list.layout.neStoreList).performClick()
        val store = next(list, SuperSpecialBirthdayGiftStoreContentVC::class.java)
        store.layout.bookingBtn.performClick()
        dialog().let { assertEquals("「生日蛋糕券」兌換成功，請至信義松仁門市領取", it.messageText.text.toString()); it.negativeBtnLayout.performClick() }

        assertTrue(texts(gift(gifts())).contains("已兌換"))
    }
}
