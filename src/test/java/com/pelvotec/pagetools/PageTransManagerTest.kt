package com.pelvotec.pagetools

import android.app.Activity
import android.content.Intent
import com.pelvotec.data.GlobalVariable
import com.pelvotec.data.IDViewData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The legacy screens run under the legacy Application, whose context their wording tables read.
@RunWith(RobolectricTestRunner::class)
@Config(application = GlobalVariable::class)
class PageTransManagerTest {

    @Test
    fun legacyLinkOpensTheBrowserAndAReloadHandsBackItsTarget() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val user = IDViewData()

        val link = PageTransManager.buildTransURL(PageTransManager.OPEN_BROWSER, "shop", "https://shop.example/p?id=1")
        assertEquals("", PageTransManager.toTrans(activity, user, link))
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://shop.example/p?id=1", browser.dataString)

        // Action names match in any case; a reload starts nothing and hands the target back.
        assertEquals("PelvoTecVC", PageTransManager.toTrans(activity, user, PageTransManager.buildTransURL("RELOAD", "home", "PelvoTecVC")))
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
