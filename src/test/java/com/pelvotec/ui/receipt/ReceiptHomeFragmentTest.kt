package com.pelvotec.ui.receipt

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.analytics.TestAndroidKeyStore
import app.config.SessionState
import app.service.ServiceSubViewHolder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pelvotec.AppProperty
import com.pelvotec.R
import com.pelvotec.reactnative.ui.ReactContainerFragment
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.circle.CircleShortCutViewHolder
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import server.TestMembers

@RunWith(RobolectricTestRunner::class)
class ReceiptHomeFragmentTest : ReceiptScreenSupport() {

    /**
     * The life tab's e-invoice shortcut ("sys4") opens the e-invoice home; for a member who accepted
     * the carrier terms and has no carrier signed in, the status check (ReceiptStateObserver) shows
     * the home with the signed-out menu.
     */
    @Test
    fun shortcutOpensTheHomeWithTheSignedOutMenu() {
        val activity = startSignedIn()
        post("dsp/financial/v1.0/confirmtandc")
        post("dsp/financial/v1.0/removeaccountbarcode")

        val home = openHome(activity)
        waitFor { home.binding!!.recyclerView.adapter!!.itemCount > 0 }
        assertEquals(View.VISIBLE, home.binding!!.homeLayout.visibility)
        assertEquals(View.GONE, home.binding!!.barcodeLayout.visibility)
        assertEquals(listOf("發票載具", "掃描紙本", "手動對獎", "開獎號碼"), menu(home).map { it.titleView.text.toString() })

        // The signed-out menu's first entry is the carrier login.
        menu(home)[0].backgroundLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(top(activity) is ReceiptLoginFragment)
    }

    /**
     * The home asks the server for its survey page (label Menu_Invoice); leaving by the back arrow then shows
     * the survey prompt with the server's texts, whose first button saves the survey at the server and opens
     * the survey page.
     */
    @Test
    fun theBackArrowShowsTheServersSurveyPrompt() {
        val activity = startSignedIn()
        post("dsp/financial/v1.0/confirmtandc")
        post("dsp/financial/v1.0/removeaccountbarcode")
        val home = openHome(activity)
        waitFor { home.feedBackComponent.reactFragment != null }

        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(android.R.id.home))
        val prompt = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("花一分鐘告訴我們發票載具好不好用？", shadowOf(prompt).message.toString())
        assertEquals("下次再說", prompt.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { runCatching { top(activity) }.getOrNull() is ReactContainerFragment }
        @Suppress("UNCHECKED_CAST")
        val saved = StubServer.start().state.remove("survey.saved") as Set<String>?
        assertEquals(setOf(SessionState.getUserId2() + " sv-invoice-202501"), saved)
    }

    /** A member who has not accepted the carrier terms gets the terms page in place of the home; its 開始使用 confirms the terms at the server and the home then shows over it. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aNewMemberGetsTheTermsPageAndStartsTheCarrier() {
        val activity = startSignedIn()
        @Suppress("UNCHECKED_CAST")
        (StubServer.start().state["retrofit.tandcConfirmed"] as MutableMap<String, String>?)?.remove("1001")
        post("dsp/financial/v1.0/removeaccountbarcode")

        val home = openHome(activity)
        val start = home.binding!!.tAndCBinding.actionButton as TextView
        waitFor { start.isShown && start.height > 0 }
        assertEquals("開始使用", start.text.toString())
        assertEquals(View.GONE, home.binding!!.homeLayout.visibility)

        start.performClick()
        waitFor { home.binding!!.homeLayout.isShown && home.binding!!.recyclerView.adapter!!.itemCount > 0 }
        @Suppress("UNCHECKED_CAST")
        assertTrue((StubServer.start().state["retrofit.tandcConfirmed"] as Map<String, String>?)?.containsKey("1001") == true)
        assertEquals("發票載具", menu(home)[0].titleView.text.toString())
    }

    /**
     * The openReceipt link opens the life tab's e-invoice home and goes on to what it names: the
     * carrier login for a member whose carrier is signed out, the records for one whose carrier is in.
     */
    @Test
    fun theOpenReceiptLinkOpensTheHomeThenTheLoginOrTheRecords() {
        StubServer.start()
        TestAndroidKeyStore.install()
        token = TestMembers.signIn()
        post("dsp/financial/v1.0/confirmtandc")
        post("dsp/financial/v1.0/removeaccountbarcode")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("superapp://app.example?openReceipt=login"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        waitFor { runCatching { top(activity) }.getOrNull() is ReceiptLoginFragment }
        assertEquals("life", activity.selectedTabName)
        assertTrue(activity.supportFragmentManager.fragments.any { it is ReceiptHomeFragment })

        val code = "carrier1".map { Integer.toHexString(it.code) }.joinToString("")
        post("dsp/financial/v1.0/addaccountbarcode", """{"mobile":"0912345678","password":"$code"}""")
        activity.handleDeeplink(true, Uri.parse("superapp://app.example?openReceipt=record"))
        waitFor { runCatching { top(activity) }.getOrNull() is ReceiptListFragment }
        assertTrue(activity.supportFragmentManager.fragments.none { it is ReceiptLoginFragment })
    }
}
