package com.teltatro.qbonsdk

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.google.gson.JsonArray
import com.teltatro.qbonsdk.callback.IThirdCallback
import com.teltatro.qbonsdk.fragment.OfferDetailFragment
import com.teltatro.qbonsdk.fragment.QbonInVaildFragment
import com.teltatro.qbonsdk.fragment.QbonTutorFragment
import com.teltatro.qbonsdk.popup.WalletListPopup
import com.teltatro.qbonsdk.util.SpInfo
import com.teltatro.qbonsdk.view.layout.OfferDetailLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.time.Duration

/** The Qbon SDK opened the way QbonBuyVC opens it (new Qbon(activity, false, key), Qbon.open*), against stubs/server's QbonEndpoints. */
@RunWith(RobolectricTestRunner::class)
class QbonTest {

    private lateinit var host: Activity
    private lateinit var qbon: Qbon

    @Before
    fun startHost() {
        StubServer.start().state.remove("qbon.minSdkVersion")
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
        qbon = Qbon(host, false, "YOUR_QBON_APP_KEY")
    }

    @Test
    fun firstRunChecksTheVersionThenShowsTheTutorial() {
        val screen = open { qbon.openOfferWall() }
        waitFor { visible(screen) as? QbonTutorFragment }
        assertTrue(SpInfo(host).getBoolean("qbon_beeninapp"))
    }

    @Test
    fun aVersionTheServerNoLongerAcceptsShowsItsUpdatePage() {
        StubServer.start().state["qbon.minSdkVersion"] = "9.0"
        val screen = open { qbon.openOfferWall() }
        waitFor { visible(screen) as? QbonInVaildFragment }
        val page = views(screen.window.decorView).filterIsInstance<WebView>().single()
        assertTrue(shadowOf(page).lastLoadedUrl, shadowOf(page).lastLoadedUrl.endsWith("qbon/update?sdkVersion=1.1.0"))
    }

    @Test
    fun offerDetailShowsTheOfferAndItsFavouriteButtonAddsItAtTheServer() {
        signIn()
        val screen = open { qbon.openOfferDetail(1002) }
        val detail = waitFor { visible(screen) as? OfferDetailFragment }
        assertTrue("Noodle set 20% off" in texts(screen))
        (detail.layout as OfferDetailLayout).storeInfoLayout.addFavoriteLayout.performClick()
        val favourites = waitFor { (StubServer.start().state["qbon.favorites.501"] as? JsonArray)?.takeIf { it.size() > 0 } }
        assertEquals(1002L, favourites.single().asJsonObject["offerLocationId"].asLong)
    }

    @Test
    fun walletListsTheSignedInMembersUnusedVouchers() {
        signIn()
        val screen = open { qbon.openWallet() }
        waitFor { visible(screen) as? WalletListPopup }
        val shown = waitFor { texts(screen).takeIf { "Latte buy one get one" in it } }
        assertFalse("Noodle set 20% off" in shown)
    }

    /** Signs in as QbonBuyVC does: the third-party login, whose token fetches the profile. */
    private fun signIn() {
        var result: Boolean? = null
        qbon.thirdLogin(hashMapOf("mail" to "member@example.com"), object : IThirdCallback {
            override fun onLoading() {}
            override fun onFinish(success: Boolean, value: String?) { result = success }
        })
        assertTrue(waitFor { result })
    }

    /** Runs the opening call and builds the QbonActivity it starts. */
    private fun open(call: () -> Unit): QbonActivity {
        call()
        val intent = waitFor { shadowOf(host).nextStartedActivity }
        assertEquals(QbonActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(QbonActivity::class.java, intent).setup().get()
    }

    private fun visible(screen: QbonActivity) = screen.supportFragmentManager.fragments.firstOrNull { it.isVisible }

    private fun <T> waitFor(what: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            what()?.let { return it }
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out")
            Thread.sleep(50)
        }
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun texts(screen: Activity) = views(screen.window.decorView).filter { it.isShown && it is TextView }.map { (it as TextView).text.toString() }
}
