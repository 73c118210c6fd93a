package com.pelvotec.ui.parking

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.analytics.TestAndroidKeyStore
import app.config.AppUtils
import com.google.gson.JsonArray
import com.pelvotec.R
import com.pelvotec.reactnative.ui.ReactContainerFragment
import com.pelvotec.ui.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import parkingfee.ParkingFeeViewHolder
import server.StubServer
import testsupport.tapAsTouch
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ParkingFeeHistoryFragmentTest {

    @Test
    fun historyListsTheServersPaymentsFiltersByCarAndOpensADetail() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppUtils.addFragment(activity, ParkingFeeHomeFragment.newInstance())
        idle()
        (top(activity) as ParkingFeeHomeFragment).binding!!.parkingFeeHistory.performClick()
        idle()
        val history = top(activity) as ParkingFeeHistoryFragment
        // (Other tests' payments may have joined the server's history: only its past payments are checked.)
        waitFor { history.feeAdapter.itemCount >= 2 }
        assertTrue(rows(history).map { it.slipNoView.text.toString() }.containsAll(listOf("單號：TPE0900", "單號：NTP0900")))
        assertEquals("全部", history.binding!!.filterText.text.toString())

        // The filter (its label the tap target) lists the cars with payments; the chosen one narrows the list.
        tapAsTouch(history.binding!!.filterText)
        idle()
        val filter = top(activity) as ParkingFeeFilterFragment
        val buttons = (0 until filter.binding!!.radioGroup.childCount).map { filter.binding!!.radioGroup.getChildAt(it) }.filterIsInstance<RadioButton>()
        assertEquals(setOf("XYZ-5678", "ABC-1234"), buttons.map { it.text.toString() }.toSet())
        buttons.single { it.text == "XYZ-5678" }.performClick()
        filter.binding!!.confirm.performClick()
        idle()
        val filtered = top(activity) as ParkingFeeHistoryFragment
        waitFor { filtered.binding != null && filtered.binding!!.filterText.text.toString() == "XYZ-5678" && filtered.feeAdapter.itemCount == 1 }
        val row = rows(filtered).single()
        assertEquals("單號：NTP0900", row.slipNoView.text.toString())

        // A row opens its payment's detail: the row is its tap target.
        assertTrue(row.gotoDetailView.height > 0)
        row.gotoDetailView.performClick()
        idle()
        val detail = top(activity) as ParkingFeeDetailFragment
        assertTrue(texts(detail.requireView()).containsAll(listOf("NTP0900", "XYZ-5678", "$30 元")))

        // Its invoice's tax id may change: 變更統編 opens the change screen.
        val change = detail.requireView().findViewById<TextView>(R.id.btn_uniform_num)
        assertTrue(change.isShown && change.text.toString() == "變更統編")
        change.performClick()
        idle()
        assertEquals(listOf("ChangeTaxIdNumber"), activity.supportFragmentManager.fragments.filterIsInstance<ReactContainerFragment>().map { it.requireArguments().getString(ReactContainerFragment.COMPONENT_NAME) })
    }

    /** A member with no payments yet sees the no-data text, not the busy error. */
    @Test
    fun anEmptyHistoryShowsNoData() {
        val server = StubServer.start()
        TestAndroidKeyStore.install()
        val saved = server.state.put("parking.history", JsonArray())
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            AppUtils.addFragment(activity, ParkingFeeHomeFragment.newInstance())
            idle()
            (top(activity) as ParkingFeeHomeFragment).binding!!.parkingFeeHistory.performClick()
            idle()
            val history = top(activity) as ParkingFeeHistoryFragment
            waitFor { history.viewModel.queryResultSource.value == true }
            assertEquals("查無資料", history.binding!!.noDataText.text.toString())
        } finally {
            if (saved != null) server.state["parking.history"] = saved else server.state.remove("parking.history") // the server outlives the test
        }
    }

    private fun rows(history: ParkingFeeHistoryFragment): List<ParkingFeeViewHolder> {
        val list = history.binding!!.recyclerView
        list.requestLayout()
        idle()
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as ParkingFeeViewHolder }
    }

    private fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun top(activity: MainActivity): Fragment =
        activity.supportFragmentManager.fragments.last { it.id == R.id.full_container }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}
