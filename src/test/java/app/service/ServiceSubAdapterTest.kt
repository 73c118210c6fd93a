package app.service

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServiceSubAdapterTest {

    private val parent = FrameLayout(Robolectric.buildActivity(Activity::class.java).setup().get())

    private fun rows(adapter: ServiceSubAdapter) = (0 until adapter.itemCount).map { position ->
        (adapter.onCreateViewHolder(parent, 0) as ServiceSubViewHolder).also { adapter.onBindViewHolder(it, position) }
    }

    @Test
    fun tappingARoamingRowHandsItAndItsGroupToItsListener() {
        val clicked = mutableListOf<Pair<ServiceSubModel, ServiceSubModel?>>()
        val group = ServiceSubModel("漫遊", 0)
        val items = listOf(
            ServiceSubModel("日租型", 0, content = "每日 NT$199", listener = { item, main -> clicked += item to main }),
            ServiceSubModel("計量型", 0, listener = { item, main -> clicked += item to main }))
        val shown = rows(ServiceSubAdapter(items, RoamingType.ROAMING_POSTPAID, group))

        assertEquals("日租型", shown[0].titleView.text.toString())
        assertEquals("每日 NT$199", shown[0].contentView.text.toString())
        assertEquals(View.VISIBLE, shown[0].contentView.visibility)
        // An empty content line takes no room on the postpaid roaming list.
        assertEquals(View.GONE, shown[1].contentView.visibility)

        shown[1].backgroundLayout.performClick()
        assertSame(items[1], clicked.single().first)
        assertSame(group, clicked.single().second)
    }

    @Test
    fun otherKindsLeaveTheContentLineAsTheirLayoutHasIt() {
        val shown = rows(ServiceSubAdapter(listOf(ServiceSubModel("發票兌獎", 0, content = "")), ClickListener.DEFAULT))
        assertEquals(View.VISIBLE, shown[0].contentView.visibility)
        // A row with no listener ignores taps.
        shown[0].backgroundLayout.performClick()
    }
}
