package com.pelvotec.ui.element

import android.content.Intent
import android.os.Looper
import app.analytics.TestAndroidKeyStore
import app.auth.LoginManager
import com.pelvotec.App
import com.pelvotec.R
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.life.LifeFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

/**
 * The life tab's full-screen campaign: the tab's for-you request (circle/page) carries an
 * AD_FULL_SCREEN block, whose product the main screen shows in this dialog.
 */
@RunWith(RobolectricTestRunner::class)
class FullScreenCampaignDialogTest {

    /** The dialog shows the server's campaign product; tapping its image closes it and opens the product's link. */
    @Test
    fun campaignShowsTheServersProductAndItsImageOpensTheLink() {
        val (activity, dialog) = campaignOverTheLifeTab()
        assertEquals("年終感恩祭", dialog.categoryProduct?.prod_name)

        dialog.binding!!.image.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val opened: Intent? = shadowOf(App.instance).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened?.action)
        assertTrue("opened ${opened?.data}", opened?.data.toString().startsWith("https://campaign.pelvotec.example/year-end"))
        assertTrue(activity.supportFragmentManager.fragments.none { it is FullScreenCampaignDialog })
    }

    /** The close button dismisses the campaign without opening it. */
    @Test
    fun closeDismissesTheCampaign() {
        val (activity, dialog) = campaignOverTheLifeTab()
        dialog.binding!!.closeButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is FullScreenCampaignDialog })
        assertNull(shadowOf(App.instance).nextStartedActivity)
    }

    /** A campaign closed today is not shown again today: the next start's life tab loads its ads without it. */
    @Test
    fun aCampaignClosedTodayIsNotShownAgainToday() {
        campaignOverTheLifeTab().second.binding!!.closeButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val life = next.supportFragmentManager.findFragmentById(R.id.container) as LifeFragment
        // the floating ad is posted just before the full-screen one, from the same answer
        val deadline = System.currentTimeMillis() + 30_000
        while (life.lifeViewModel?.rendering?.value == null) {
            assertTrue("no ads", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(next.supportFragmentManager.fragments.none { it is FullScreenCampaignDialog })
    }

    /** Once its image has loaded (or failed to), the campaign opens itself after three seconds unless closed first. */
    @Test
    fun campaignOpensItselfThreeSecondsAfterItsImage() {
        val (activity, _) = campaignOverTheLifeTab()
        var opened: Intent? = null
        val deadline = System.currentTimeMillis() + 30_000
        while (opened == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            opened = shadowOf(App.instance).nextStartedActivity
            Thread.sleep(20)
        }
        assertTrue("opened ${opened?.data}", opened?.data.toString().startsWith("https://campaign.pelvotec.example/year-end"))
        assertTrue(activity.supportFragmentManager.fragments.none { it is FullScreenCampaignDialog })
    }

    /** A campaign product without a square picture (an empty image list) still opens its dialog. */
    @Test
    fun aCampaignWithoutAPictureStillOpens() {
        LoginManager.logout(false)
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.showCampaignDialog(CirclePageResponse.Data.CategoryProduct(prod_name = "年終感恩祭", prod_images_ratio1x1 = emptyList()))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<FullScreenCampaignDialog>().single()
        assertEquals("年終感恩祭", dialog.categoryProduct?.prod_name)
        assertTrue(dialog.binding!!.closeButton.isShown)
    }

    @After
    fun stopTheAds() {
        StubServer.start().state.remove("circle.ads")
    }

    /** A visitor opens the main screen (the life tab) and waits for the campaign over it. */
    private fun campaignOverTheLifeTab(): Pair<MainActivity, FullScreenCampaignDialog> {
        LoginManager.logout(false)
        StubServer.start().state["circle.ads"] = true
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val deadline = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val dialog = activity.supportFragmentManager.fragments.filterIsInstance<FullScreenCampaignDialog>().firstOrNull()
            if (dialog?.binding != null) {
                while (shadowOf(App.instance).nextStartedActivity != null) Unit
                return activity to dialog
            }
            assertTrue("no campaign", System.currentTimeMillis() < deadline)
            Thread.sleep(20)
        }
    }
}
