package com.pelvotec.ui.guide

import android.os.Looper
import app.analytics.TestAndroidKeyStore
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import qa.PrefsUtil
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class GuideDialogTest {

    /**
     * A first start shows the four-page guide over the main screen; its button reads 略過, then
     * 開始使用 on the last page, and closes the guide for good: the next start shows none.
     */
    @Test
    fun firstStartShowsTheGuideUntilItIsClosed() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val guide = first.supportFragmentManager.findFragmentByTag("GuideDialog") as GuideDialog
        val binding = guide.binding!!
        assertEquals(4, binding.pager.adapter!!.count)
        assertEquals(first.getString(R.string.guide_skip), binding.skip.text.toString())
        binding.pager.currentItem = 3
        assertEquals(first.getString(R.string.guide_start), binding.skip.text.toString())

        binding.skip.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(first.supportFragmentManager.findFragmentByTag("GuideDialog"))
        assertTrue(PrefsUtil.getPreferences(first).getBoolean("GUIDE_FIRST", false))

        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(next.supportFragmentManager.findFragmentByTag("GuideDialog"))
    }
}
