package com.pelvotec.ui.torrolio

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.config.SessionState
import app.config.addFragment
import app.member.AccountMenuViewModel
import app.torrolio.HistoryBalanceState
import androidx.lifecycle.ViewModelProvider
import com.pelvotec.AppProperty
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.member.MemberFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelvotec.ui.life.LifeRedeemFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.TestMembers

@RunWith(RobolectricTestRunner::class)
class TorroLioInfoFragmentTest {

    /** The coin page (the action bar's coin counter opens it) shows the member's balance and, on the earned tab it opens on, the coins the server says were earned, with their validity. */
    @Test
    fun showsTheMembersBalanceAndHistory() {
        val activity = signedIn()
        activity.addFragment(TorroLioInfoFragment())
        shadowOf(Looper.getMainLooper()).idle()
        val info = activity.supportFragmentManager.fragments.last { it.id == R.id.full_container } as TorroLioInfoFragment
        val history = info.binding!!.tradeHistory
        waitFor { info.binding!!.availableTorroLio.text.toString() == "1280" && history.adapter!!.itemCount > 1 }

        assertEquals(
            listOf(listOf("每日簽到", "天天簽到送星河幣", "2026-11-02", "效期 2026-12-31", "+5"), listOf("帳單準時繳", "準時繳費回饋", "2026-10-15", "效期 2027-10-14", "+100")),
            rows(history),
        )
    }

    /** Tapping "spent" lists only the coins the server says were spent, with their time; "all" lists every entry, newest first; "earned" the earned ones again. */
    @Test
    fun theTabsListTheSpentOrAllEntries() {
        val activity = signedIn()
        activity.addFragment(TorroLioInfoFragment())
        shadowOf(Looper.getMainLooper()).idle()
        val info = top(activity) as TorroLioInfoFragment
        val history = info.binding!!.tradeHistory
        waitFor { history.adapter!!.itemCount > 1 }
        assertEquals(listOf("已獲得", "已使用", "所有"), listOf(info.binding!!.titleObtain, info.binding!!.titleUse, info.binding!!.titleAll).map { it.text.toString() })

        info.binding!!.titleUse.performClick()
        waitFor { history.adapter!!.itemCount == 2 }
        assertEquals(listOf(listOf("兌換咖啡", "星河幣兌換區", "2026-11-20 14:03", "-60")), rows(history))
        assertFalse(info.binding!!.titleUse.isEnabled)

        info.binding!!.titleAll.performClick()
        waitFor { history.adapter!!.itemCount == 4 }
        assertEquals(listOf("兌換咖啡" to "-60", "每日簽到" to "+5", "帳單準時繳" to "+100"), rows(history).map { it.first() to it.last() })

        info.binding!!.titleObtain.performClick()
        waitFor { history.adapter!!.itemCount == 3 }
        assertEquals(listOf("每日簽到", "帳單準時繳"), rows(history).map { it.first() })
    }

    /** Reached from the member tab's coin row, the list the member tab loaded shows at once; a tab tapped before the page's own load comes in keeps its entries, each tab lists its own, and the page opens again on 已獲得. */
    @Test
    fun theTabsListTheirOwnEntriesWhenReachedFromTheMemberTab() {
        TestMembers.signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_member
        val member = activity.supportFragmentManager.fragments.single { it.isVisible && it.id == R.id.container } as MemberFragment
        val balances = ViewModelProvider(activity)[AccountMenuViewModel::class.java].balanceStatus
        waitFor { member.binding.torroLioTotal.text.toString() == "1,280" && balances.value is HistoryBalanceState }
        fun openCoins(): TorroLioInfoFragment {
            member.requireView().findViewById<View>(R.id.coin_details).performClick()
            activity.supportFragmentManager.executePendingTransactions()
            return (top(activity) as TorroLioInfoFragment).also { assertTrue(it.binding!!.tradeHistory.adapter!!.itemCount > 1) }
        }
        // The page's own load, which started as it opened, comes in.
        fun pageLoaded(loaded: Any?) = waitFor { balances.value.let { it is HistoryBalanceState && it !== loaded } }

        val info = openCoins()
        val history = info.binding!!.tradeHistory
        val shown = balances.value
        info.binding!!.titleUse.performClick()
        pageLoaded(shown)
        assertEquals(listOf("兌換咖啡"), rows(history).map { it.first() })
        info.binding!!.titleObtain.performClick()
        waitFor { history.adapter!!.itemCount == 3 }
        assertEquals(listOf("每日簽到", "帳單準時繳"), rows(history).map { it.first() })
        info.binding!!.titleAll.performClick()
        waitFor { history.adapter!!.itemCount == 4 }
        assertEquals(listOf("兌換咖啡", "每日簽到", "帳單準時繳"), rows(history).map { it.first() })

        activity.supportFragmentManager.popBackStackImmediate()
        val again = openCoins()
        pageLoaded(balances.value)
        assertFalse(again.binding!!.titleObtain.isEnabled)
        assertEquals(listOf("每日簽到", "帳單準時繳"), rows(again.binding!!.tradeHistory).map { it.first() })
    }

    /** Under a tab that has entries the hint invites the member to redeem coins, and tapping it opens the redeem page. */
    @Test
    fun theHintUnderTheEntriesOpensTheRedeemPage() {
        val activity = signedIn()
        activity.addFragment(TorroLioInfoFragment())
        shadowOf(Looper.getMainLooper()).idle()
        val info = top(activity) as TorroLioInfoFragment
        waitFor { info.binding!!.tradeHistory.adapter!!.itemCount > 1 }

        assertEquals("快來看看可以兌換什麼?", info.binding!!.moreEarnCoins.text.toString())
        info.binding!!.moreEarnCoins.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is LifeRedeemFragment })
    }

    @After
    fun signOut() {
        SessionState.accessToken = ""
        AppProperty.accessToken = ""
    }
}

/** The main screen, started with account 1001 signed in through the server's token endpoint. */
internal fun signedIn(): MainActivity {
    TestMembers.signIn()
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

internal fun top(activity: MainActivity): Fragment = activity.supportFragmentManager.fragments.last { it.id == R.id.full_container }

internal fun waitFor(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    while (!condition()) {
        assertTrue("timed out", System.currentTimeMillis() < deadline)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }
}

/** The texts of each row of [list] other than a header, bound the way the list binds them. */
@Suppress("UNCHECKED_CAST")
internal fun rows(list: RecyclerView): List<List<String>> {
    val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    return (0 until adapter.itemCount).map { i ->
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(i))
        adapter.bindViewHolder(holder, i)
        texts(holder.itemView)
    }.filter { it.isNotEmpty() }
}

internal fun texts(view: View): List<String> = when {
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
    else -> emptyList()
}
