package com.pelvotec.myhome

import android.view.View
import com.pelvotec.R
import com.pelvotec.data.ApiManager
import com.pelvotec.myhome.api.HomeSlideDataTools
import com.pelvotec.myhome.api.MyHomeApiManager
import com.pelvotec.myhome.fragment.GuideImageFragment
import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.guest
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.next
import com.pelvotec.pagetools.PageTransManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class GuideVCTest {

    private fun page(guide: GuideVC, image: Int): View {
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = guide.supportFragmentManager.fragments.filterIsInstance<GuideImageFragment>()
            .single { it.arguments!!.getInt("imageResId") == image }
        return fragment.view!!.findViewById(R.id.Iv_Guide)
    }

    /** The side menu's 操作說明 opens the guide: its four images, page by page; only the last one closes it when tapped. */
    @Test
    fun theSideMenusGuideShowsItsPagesAndTheLastOneCloses() {
        val home = home()
        var loaded = false
        MyHomeApiManager.queryHomeSidePage(home, ApiManager.IApiDataState { _, _ -> loaded = true })
        await { loaded }
        val item = HomeSlideDataTools.arrayList.single { it.item_name == "操作說明" }

        PageTransManager.toTrans(home, guest(), item.item_url)
        val guide = next(home, GuideVC::class.java)
        assertEquals(4, guide.pager.adapter!!.count)
        val first = page(guide, R.drawable.intro_01)
        assertNotNull(first.background)
        first.performClick()
        assertFalse(guide.isFinishing)

        guide.pager.currentItem = 3
        val last = page(guide, R.drawable.intro_04)
        assertNotNull(last.background)
        last.performClick()
        assertTrue(guide.isFinishing)
    }
}
