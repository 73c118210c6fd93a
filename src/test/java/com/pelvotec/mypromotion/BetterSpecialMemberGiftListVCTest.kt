package com.pelvotec.mypromotion

import com.pelvotec.mypromotion.layout.BetterSpecialMemberGiftItemLayout
import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import com.pelvotec.pagetools.LegacyTestSupport.texts
import com.pelvotec.pagetools.PageTransManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BetterSpecialMemberGiftListVCTest {

    /**
     * The new-member gift page shows the member's welcome and the gifts of the server's promotion list, each
     * with what can be done with it (collect at a store, already collected); a gift opens its content page.
     */
    @Test
    fun newMemberGiftsAreTheServersPromotionGifts() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!
        val screen = open(home, member, "我的優惠-新申辦好禮", BetterSpecialMemberGiftListVC::class.java)
        await { screen.layout.betterSpecialMemberGiftList.adapter != null }

        assertEquals("王先生，歡迎加入！請到門市領取您的新申辦好禮", screen.layout.topText.text.toString())
        val list = screen.layout.betterSpecialMemberGiftList
        val gifts = (0 until list.adapter.count - list.footerViewsCount).map { list.adapter.getView(it, null, list) as BetterSpecialMemberGiftItemLayout }
        assertEquals(2, gifts.size)
        assertTrue(texts(gifts[0]).containsAll(listOf("行動電源", "門市領取")))
        assertTrue(texts(gifts[1]).containsAll(listOf("藍牙耳機", "已兌換")))

        gifts[0].exchangeBtn.performClick()
        val content = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(BetterSpecialMemberGiftContentVC::class.java.name, content.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val data = (content.getSerializableExtra(PageTransManager.NEXT_PAGE_DATA) as HashMap<String, Any>)["data"] as Map<String, Any>
        assertEquals("9001", data["gift_oid"])
    }
}
