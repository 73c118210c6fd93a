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
class SuperSpecialBirthdayGiftListVCTest {

    /** The birthday gift page shows the birthday block of the server's promotion list; a gift opens its content page. */
    @Test
    fun birthdayGiftsAreTheServersBirthdayPromotion() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!
        val screen = open(home, member, "我的優惠-嚴選生日禮", SuperSpecialBirthdayGiftListVC::class.java)
        await { screen.layout.betterSpecialMemberGiftList.adapter != null }

        assertEquals("王先生，生日快樂！請到門市領取您的生日禮", screen.layout.topText.text.toString())
        val list = screen.layout.betterSpecialMemberGiftList
        val gifts = (0 until list.adapter.count - list.footerViewsCount).map { list.adapter.getView(it, null, list) as BetterSpecialMemberGiftItemLayout }
        assertEquals(1, gifts.size)
        assertTrue(texts(gifts[0]).contains("生日蛋糕券"))

        gifts[0].exchangeBtn.performClick()
        val content = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(SuperSpecialBirthdayGiftContentVC::class.java.name, content.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val data = (content.getSerializableExtra(PageTransManager.NEXT_PAGE_DATA) as HashMap<String, Any>)["data"] as Map<String, Any>
        assertEquals("9101", data["gift_oid"])
    }
}
