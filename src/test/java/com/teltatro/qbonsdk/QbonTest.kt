package com.teltatro.qbonsdk

import android.app.Activity
import android.app.AlertDialog
import android.location.Location
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pelvotec.pagetools.LegacyTestSupport
import com.pelvotec.qbon.QbonBuyVC
import com.teltatro.qbonsdk.callback.IThirdCallback
import com.teltatro.qbonsdk.callback.LoginCallback
import com.teltatro.qbonsdk.data.Model
import com.teltatro.qbonsdk.debug.CustomExceptionHandler
import com.teltatro.qbonsdk.fragment.AccountInfoFragment
import com.teltatro.qbonsdk.fragment.BaseFragment
import com.teltatro.qbonsdk.fragment.ChangePasswordFragment
import com.teltatro.qbonsdk.fragment.ContactQbonFragment
import com.teltatro.qbonsdk.fragment.WalletDetailFragment
import com.teltatro.qbonsdk.fragment.WalletListFragment
import com.teltatro.qbonsdk.solomo.data.Wallet
import com.teltatro.qbonsdk.view.item.OfferItem
import com.teltatro.qbonsdk.view.layout.AccountInfoLayout
import com.teltatro.qbonsdk.view.layout.ChangePasswordLayout
import com.teltatro.qbonsdk.view.layout.ContactQbonLayout
import com.teltatro.qbonsdk.fragment.FavoriteListFragment
import com.teltatro.qbonsdk.fragment.LoginFragment
import com.teltatro.qbonsdk.fragment.OfferListFragment
import com.teltatro.qbonsdk.solomo.data.Offer
import com.teltatro.qbonsdk.util.JSONConverter
import com.teltatro.qbonsdk.fragment.OfferDetailFragment
import com.teltatro.qbonsdk.fragment.QbonInVaildFragment
import com.teltatro.qbonsdk.fragment.QbonTutorFragment
import com.teltatro.qbonsdk.popup.WalletListPopup
import com.teltatro.qbonsdk.util.SpInfo
import com.teltatro.qbonsdk.view.layout.LoginLayout
import com.teltatro.qbonsdk.view.layout.OfferDetailLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import java.time.Duration

/** The Qbon SDK opened the way QbonBuyVC opens it (new Qbon(activity, false, key), Qbon.open*), against stubs/server's QbonEndpoints. */
@RunWith(RobolectricTestRunner::class)
class QbonTest {

    private lateinit var host: Activity
    private lateinit var qbon: Qbon

    /** The JVM's own crash handler: QbonActivity puts its own in its place, passing crashes on to it (none here). */
    private val jvmCrashHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun putBackTheCrashHandler() = Thread.setDefaultUncaughtExceptionHandler(jvmCrashHandler)

    @Before
    fun startHost() {
        StubServer.start().state.run { remove("qbon"); remove("qbon.contacts"); remove("qbon.minSdkVersion"); remove("qbon.favorites.501") }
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

    /** The offer detail shows the distance from the device to the offer (the stub's 25.05, 121.52) in metres. */
    @Test
    fun offerDetailShowsTheDistanceToTheOfferInMetres() {
        signIn()
        val screen = open { qbon.openOfferDetail(1002) }
        val detail = waitFor { visible(screen) as? OfferDetailFragment }
        val metres = Model.getInstance().getGpsManager(screen).location.distanceTo(Location("").apply { latitude = 25.05; longitude = 121.52 })
        assertEquals("${Math.round(metres)}M", (detail.layout as OfferDetailLayout).distanceText.text.toString())
    }

    @Test
    fun walletListsTheSignedInMembersUnusedVouchers() {
        signIn()
        val screen = open { qbon.openWallet() }
        waitFor { visible(screen) as? WalletListPopup }
        val shown = waitFor { texts(screen).takeIf { "Latte buy one get one" in it } }
        assertFalse("Noodle set 20% off" in shown)
    }

    @Test
    fun aFreshCachedOfferListIsShownWithoutAskingTheServer() {
        val cached = Offer().apply { offerLocationId = 3001L; offerName = "Cached green tea" }
        SpInfo(host).putString(SpInfo.KEY_STRING_OFFERLIST_TEMP, JSONConverter.fromList(arrayListOf(cached), Offer::class.java).toString())
        SpInfo(host).putLong(SpInfo.KEY_LONG_OFFERLIST_TIME, System.currentTimeMillis())
        val screen = openOfferList()
        val shown = waitFor { texts(screen).takeIf { "Cached green tea" in it } }
        assertFalse("Latte buy one get one" in shown)
    }

    @Test
    fun theMenusWishListShowsTheMembersFavouritesFromTheServer() {
        signIn()
        StubServer.start().state["qbon.favorites.501"] = JsonParser.parseString(
            """[{"offerLocationId": 1002, "offerName": "Noodle set 20% off", "locationName": "Noodle House", "offerType": "voucher", "latitude": 25.05, "longitude": 121.52, "redemptionsRemaining": 5}]""")
        val screen = openOfferList()
        menu(screen, R.string.qbon_my_wish_list)
        waitFor { visible(screen) as? FavoriteListFragment }
        val shown = waitFor { texts(screen).takeIf { "Noodle set 20% off" in it } }
        assertFalse("Latte buy one get one" in shown)
    }

    @Test
    fun theMenusAccountPageShowsTheSignedInMember() {
        signIn()
        val screen = openOfferList()
        menu(screen, R.string.qbon_my_account_info)
        waitFor { visible(screen) as? AccountInfoFragment }
        val shown = texts(screen)
        assertTrue(shown.toString(), listOf("Qbon Member", "member@example.com", "0912345678", "Taipei,Zhongzheng").all { it in shown })
    }

    @Test
    fun theOfferWallListsTheServersOffers() {
        val screen = openOfferList()
        val list = views(screen.window.decorView).filterIsInstance<ListView>().first { it.isShown }
        val offers = waitFor { (0 until list.adapter.count).mapNotNull { (list.adapter.getItem(it) as? Offer)?.offerName }.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Latte buy one get one", "Noodle set 20% off", "Free cookie with any drink"), offers)
        assertTrue("Latte buy one get one" in texts(screen))
    }

    /** Each offer on the wall shows its distance from the phone in kilometres (none known here: the SDK's default spot). */
    @Test
    fun theOfferWallShowsEachOffersDistanceInKilometres() {
        val screen = openOfferList()
        val latte = waitFor { views(screen.window.decorView).filterIsInstance<OfferItem>().firstOrNull { (it.tag as? Offer)?.offerName == "Latte buy one get one" } }
        assertEquals("1.65 KM", latte.distanceText.text.toString())
    }

    /** A coupon got from the offer wall is the server's new wallet row: the wallet lists it and it opens its detail. */
    @Test
    fun aCouponGotFromTheOfferWallOpensFromTheWallet() {
        signIn()
        val screen = openOfferList()
        val cookie = "Free cookie with any drink"
        val list = views(screen.window.decorView).filterIsInstance<ListView>().first { it.isShown }
        list.setSelection(waitFor { (0 until list.adapter.count).firstOrNull { (list.adapter.getItem(it) as? Offer)?.offerName == cookie } })
        waitFor { views(list).filterIsInstance<OfferItem>().firstOrNull { (it.addWalletLayout.tag as? Offer)?.offerName == cookie } }
            .addWalletLayout.performClick()
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { dialog().takeIf { shadowOf(it).message == screen.getString(R.string.qbon_coupon_success) } }
            .getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        waitFor { visible(screen) as? WalletListFragment }
        waitFor { views(screen.window.decorView).filterIsInstance<OfferItem>().firstOrNull { it.isShown && (it.tag as? Wallet)?.offerName == cookie } }.performClick()
        val detail = waitFor { visible(screen) as? WalletDetailFragment }
        assertEquals(cookie, detail.wallet.offerName)
        assertTrue(cookie in texts(screen))
    }

    /** The account page's password change: the server refuses a wrong original password and keeps the new one. */
    @Test
    fun aPasswordChangeNeedsTheOriginalPassword() {
        signIn()
        val screen = openOfferList()
        menu(screen, R.string.qbon_my_account_info)
        (waitFor { visible(screen) as? AccountInfoFragment }.layout as AccountInfoLayout).changePasswordText.performClick()
        val page = waitFor { visible(screen) as? ChangePasswordFragment }.layout as ChangePasswordLayout
        fun change(original: String): String {
            page.currentVaildEditText.setText(original)
            page.newPasswordEditText.setText("new-pass-9")
            page.confirmPasswordEditText.setText("new-pass-9")
            page.saveChangeText.performClick()
            return dialog().let { shadowOf(it).message.toString().also { _ -> it.dismiss() } }
        }
        assertEquals("The original password is wrong", change("not-my-password"))
        assertEquals(screen.getString(R.string.qbon_change_password_success), change("qbon-pass-501"))
        assertEquals("new-pass-9", (StubServer.start().state["qbon"] as JsonObject)["passwords"].asJsonObject["501"].asString)
    }

    /** The account page's contact form sends the member's message to the server, which keeps it. */
    @Test
    fun theContactFormReachesTheServer() {
        signIn()
        val screen = openOfferList()
        menu(screen, R.string.qbon_my_account_info)
        (waitFor { visible(screen) as? AccountInfoFragment }.layout as AccountInfoLayout).contactQbonLayout.performClick()
        val form = waitFor { visible(screen) as? ContactQbonFragment }.layout as ContactQbonLayout
        form.questionTypeText.performClick()
        shadowOf(waitFor { dialog().takeIf { it.listView != null } }).clickOnItem(2)
        form.contentText.setText("The map does not open")
        form.sendLayout.performClick()
        waitFor { dialog().takeIf { shadowOf(it).message == screen.getString(R.string.qbon_contact_qbon_resposne_success) } }
        val sent = (StubServer.start().state["qbon.contacts"] as JsonArray).single().asJsonObject
        assertEquals(listOf("member@example.com", screen.getString(R.string.qbon_contact_type_app_use_problem), "The map does not open"),
            listOf("email", "questionType", "content").map { sent[it].asString })
    }

    /** In verification-code mode the save sends no request, so it leaves up no progress bar that nothing would dismiss. */
    @Test
    fun aSaveInVerificationCodeModeLeavesNoProgressBarUp() {
        val screen = openOfferList()
        val page = ChangePasswordFragment().apply {
            fragmantData[BaseFragment.KEY_VERTIFY_ACCOUNT] = "member@example.com"
            fragmantData[BaseFragment.KEY_VERTIFY_EDIT_TITLE] = screen.getString(R.string.qbon_change_current_vaild_code)
        }
        screen.fragmentState.onChange(visible(screen) as BaseFragment, page)
        val layout = waitFor { (visible(screen) as? ChangePasswordFragment)?.layout as? ChangePasswordLayout }
        layout.currentVaildEditText.setText("123456")
        layout.newPasswordEditText.setText("new-pass-9")
        layout.confirmPasswordEditText.setText("new-pass-9")
        layout.saveChangeText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse((ShadowDialog.getLatestDialog() as? android.app.ProgressDialog)?.isShowing == true)
    }

    /** A crash handler made without a context still passes the crash on to the handler it took the place of. */
    @Test
    fun aCrashHandlerWithoutAContextStillPassesTheCrashOn() {
        var passedOn: Throwable? = null
        val before = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> passedOn = e }
        val crash = RuntimeException("crash")
        try {
            CustomExceptionHandler(null).uncaughtException(Thread.currentThread(), crash)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
        assertSame(crash, passedOn)
    }

    private fun dialog() = waitFor { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing && it !is android.app.ProgressDialog } }

    /** Qbon's login page, opened by Qbon.openLogin: the page's return address carries the member's token, which signs the member in. */
    @Test
    fun theLoginPagesTokenSignsTheMemberIn() {
        var result: Boolean? = null
        val screen = open { qbon.openLogin(LoginCallback { success, _ -> result = success }) }
        val login = waitFor { visible(screen) as? LoginFragment }
        (login.layout as LoginLayout).loginLayout.performClick()
        val page = views(screen.window.decorView).filterIsInstance<WebView>().single()
        assertTrue(shadowOf(page).lastLoadedUrl, shadowOf(page).lastLoadedUrl.endsWith("api/1.0/account/webLogin"))
        shadowOf(page).webViewClient.onPageStarted(page, "https://qbon.example/login/done?token=qbon-token-501", null)
        assertTrue(waitFor { result })
        assertEquals("member@example.com", qbon.profile.member.email)
        assertTrue(screen.isFinishing)
    }

    /** A token the server does not know signs no one in: the session-expired notice, the callback is not told success, the login stays. */
    @Test
    fun aTokenTheServerDoesNotKnowSignsNoOneIn() {
        var result: Boolean? = null
        val screen = open { qbon.openLogin(LoginCallback { success, _ -> result = success }) }
        val login = waitFor { visible(screen) as? LoginFragment }
        (login.layout as LoginLayout).loginLayout.performClick()
        val page = views(screen.window.decorView).filterIsInstance<WebView>().single()
        shadowOf(page).webViewClient.onPageStarted(page, "https://qbon.example/login/done?token=qbon-token-999", null)
        val notice = waitFor { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing && it !is android.app.ProgressDialog } }
        assertEquals(screen.getString(R.string.qbon_token_expire), shadowOf(notice).message.toString())
        assertEquals(null, result)
        assertFalse(screen.isFinishing)
    }

    /** The legacy QBON page signs the member in by subscriber and account id, then opens the offer wall and stays. */
    @Test
    fun theLegacyQbonPageSignsTheMemberInAndOpensTheOfferWall() {
        val home = LegacyTestSupport.home()
        val member = LegacyTestSupport.signIn(home, "0912345678", "abc123")!!
        val page = LegacyTestSupport.open(home, member, "QBON", QbonBuyVC::class.java)
        // The started screens are listed app-wide: the QBON page's own start comes first.
        val started = mutableListOf<String>()
        waitFor { shadowOf(page).nextStartedActivity?.component?.className?.also { started += it }?.takeIf { it == QbonActivity::class.java.name } }
        assertFalse(started.toString(), page.isFinishing)
    }

    /** Opens the offer wall after the first run (tutorial seen); its city list is the one Qbon loads from the bundled qbon_city.json. */
    private fun openOfferList(): QbonActivity {
        SpInfo(host).putBoolean(SpInfo.KEY_BOOLEAN_BEENINAPP, true)
        val screen = open { qbon.openOfferWall() }
        waitFor { visible(screen) as? OfferListFragment }
        // GPS is off under Robolectric: the prompt's Cancel loads the list anyway
        waitFor { ShadowAlertDialog.getLatestAlertDialog() }.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        return screen
    }

    /** Taps the bottom-menu item labelled with the given text. */
    private fun menu(screen: QbonActivity, label: Int) {
        views(screen.window.decorView).first { it.isShown && it is TextView && it.text == screen.getString(label) }.let { it.parent as View }.performClick()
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
