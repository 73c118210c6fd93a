package com.pelvotec.ui.torrolio

import android.os.Looper
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.config.SessionState
import app.config.addFragment
import com.pelvotec.AppProperty
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.TestMembers
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TorroLioInfoFilterFragmentTest {

    /**
     * The coin history filter narrows the member's transactions the server gave to the spent ones.
     * Nothing in the app opens the filter: it is opened over the main screen as the app opens its
     * screens, its listener handing the choice to the history's view model (judgment call).
     */
    @Test
    fun theFilterNarrowsTheHistoryToSpentCoins() {
        TestMembers.signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val history = ViewModelProvider(activity)[TorroLioInfoViewModel::class.java]
        history.tradeHistories.observeForever { }
        history.fetchTradeHistories()
        waitFor { history.tradeHistories.value?.size == 3 }

        activity.addFragment(TorroLioInfoFilterFragment.newInstance().apply { listener = { history.filterTradeHistories(this) } })
        shadowOf(Looper.getMainLooper()).idle()
        val filter = top(activity).requireView()
        filter.findViewById<RadioButton>(R.id.consume).isChecked = true
        filter.findViewById<TextView>(R.id.confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("兌換咖啡" to -60), history.tradeHistories.value!!.map { it.title to it.amount })
        assertTrue(activity.supportFragmentManager.fragments.none { it is TorroLioInfoFilterFragment })
    }

    /** Clearing an active filter hands back all coins: the history shows every transaction again. */
    @Test
    fun clearingTheFilterShowsAllCoinsAgain() {
        TestMembers.signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val history = ViewModelProvider(activity)[TorroLioInfoViewModel::class.java]
        history.tradeHistories.observeForever { }
        history.fetchTradeHistories()
        history.filterTradeHistories(TradeHistoryStatus.ConsumeTorroLio)
        waitFor { history.tradeHistories.value?.size == 1 }

        activity.addFragment(TorroLioInfoFilterFragment.newInstance(TradeHistoryStatus.ConsumeTorroLio).apply { listener = { history.filterTradeHistories(this) } })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        top(activity).requireView().findViewById<TextView>(R.id.clear).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(3, history.tradeHistories.value!!.size)
    }

    @After
    fun signOut() {
        AppProperty.accessToken = ""
        SessionState.accessToken = ""
    }
}
