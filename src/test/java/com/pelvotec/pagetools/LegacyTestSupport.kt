package com.pelvotec.pagetools

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.pelvotec.data.ApiManager
import com.pelvotec.data.GlobalVariable
import com.pelvotec.data.IDViewData
import com.pelvotec.data.QuickMenuDataTool
import com.pelvotec.data.UserData
import com.pelvotec.myhome.api.MyHomeApiManager
import com.pelvotec.utils.CustomDialogLayout
import com.pelvotec.utils.SpInfo
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StubServer

/** The legacy home's start-up steps and the waiting and view look-ups the legacy screen tests share. */
object LegacyTestSupport {

    /** Runs the main looper until [done] holds (the stub server answers on its own threads), ten seconds at most. */
    fun await(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    fun <T : View> all(view: View, type: Class<T>): List<T> =
        (if (type.isInstance(view)) listOf(type.cast(view)) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it), type) } else emptyList())

    fun texts(view: View): List<String> = all(view, TextView::class.java).map { it.text.toString() }

    /** The newest showing message dialog other than [not], once it shows. */
    fun dialog(vararg not: CustomDialogLayout): CustomDialogLayout {
        var shown: CustomDialogLayout? = null
        await {
            shown = ShadowDialog.getShownDialogs().filter { it.isShowing }
                .flatMap { all(it.window!!.decorView, CustomDialogLayout::class.java) }.lastOrNull { d -> not.none { it === d } }
            shown != null
        }
        return shown!!
    }

    /** Waits until no dialog shows (a screen's progress dialog is gone once its server answer is in). */
    fun awaitNoDialog() = await { ShadowDialog.getShownDialogs().none { it.isShowing } }

    /**
     * What the legacy home does as it starts, on the stub server: clears the restart flag that sends any
     * other screen home, loads its quick menus and the server's page table. The activity pages open from.
     */
    fun home(): Activity {
        StubServer.start()
        (RuntimeEnvironment.getApplication() as GlobalVariable).isRestart = false
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        QuickMenuDataTool(home)
        var loaded = false
        MyHomeApiManager.queryPageInfo(home, ApiManager.IApiDataState { _, _ -> loaded = true })
        await { loaded }
        return home
    }

    /** Signs [number] in at the server through the login API: the member, or null when refused. */
    fun signIn(home: Activity, number: String, password: String): IDViewData? {
        var answer: Any? = null
        MyHomeApiManager.loginCSP(home, hashMapOf("username" to number, "password" to password),
            ApiManager.IApiDataState { _, data -> answer = data ?: false })
        await { answer != null }
        return answer as? IDViewData
    }

    /** Signs [number] in and keeps the tokens the way LoginVC keeps them for the single sign-on pages. */
    fun signInKept(home: Activity, number: String, password: String): IDViewData = signIn(home, number, password)!!.also {
        SpInfo(home).putSp("token", it.selectUserData.token)
        SpInfo(home).putSp("ticketTime", it.selectUserData.ticket_time)
        SpInfo(home).putSp("csp_auth_token", it.cspAuthToken)
    }

    /** Forgets the settings that [msisdn]'s switch pages and travel scenarios changed at the server, so its own show again. */
    @Suppress("UNCHECKED_CAST")
    fun forgetSwitches(msisdn: String) {
        (StubServer.start().state["legacy.switches"] as MutableMap<String, String>?)?.keys?.removeIf { it.startsWith("$msisdn/") }
    }

    /** Someone not signed in, as the legacy home holds them. */
    fun guest(): IDViewData = IDViewData().apply { msisdnsMap[selectMsisdn] = UserData() }

    /** Goes from [from] to the page [page] (titled [title]) through PageTransManager, and builds the screen it starts. */
    fun <T : Activity> open(from: Activity, member: IDViewData, title: String, page: Class<T>): T {
        PageTransManager.toTrans(from, member, PageTransManager.buildTransURL("changeview", title, page.simpleName))
        return next(from, page)
    }

    /** Builds the screen [from] started last, as a [page]. */
    fun <T : Activity> next(from: Activity, page: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivityForResult.intent
        check(intent.component!!.className == page.name) { "started ${intent.component}, not ${page.name}" }
        return Robolectric.buildActivity(page, intent).setup().get()
    }

    /** The page names a legacy menu screen lists. */
    fun pages(menu: Activity): List<Any?> =
        all(menu.window.decorView, ListView::class.java).first().let { list -> (0 until list.adapter.count).map { list.adapter.getItem(it) } }

    /** Clicks the entry of the menu screen [menu] that opens [page], and builds the screen it starts. */
    fun <T : Activity> pick(menu: Activity, page: Class<T>): T {
        val list = all(menu.window.decorView, ListView::class.java).first()
        val at = pages(menu).indexOf(page.simpleName).also { check(it >= 0) { "${page.simpleName} not listed" } }
        list.performItemClick(list.adapter.getView(at, null, list), at, at.toLong())
        return next(menu, page)
    }
}
