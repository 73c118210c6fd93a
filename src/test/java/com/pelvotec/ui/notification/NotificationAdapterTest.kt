package com.pelvotec.ui.notification

import android.os.Looper
import android.widget.FrameLayout
import com.pelvotec.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NotificationAdapterTest {

    private fun item(pushId: String, type: String?, read: Boolean) = NotificationItem().apply {
        this.pushId = pushId
        this.type = type
        notifyTitle = "title $pushId"
        content = "<b>body</b> $pushId"
        sentDate = "2026-12-01T10:00:00+0800"
        isRead = read
    }

    /** A row shows the item's title, plain text and day; its icon tells a survey and the read state; a tap hands on the item. */
    @Test
    fun rowsShowTheNotificationAndItsReadStateAndHandOnTaps() {
        val survey = item("1", "SURVEY", read = true)
        val unknown = item("2", "NO_SUCH_TYPE", read = false)
        val adapter = NotificationAdapter()
        adapter.list = arrayListOf(
            NotificationAdapterItem.TitleHeader("today"),
            NotificationAdapterItem.Content(survey),
            NotificationAdapterItem.Content(unknown)
        )
        val tapped = mutableListOf<Pair<Int, NotificationItem>>()
        adapter.listener = com.pelvotec.util.OnItemClickListener { _, position, data -> tapped += position to data }
        val parent = FrameLayout(RuntimeEnvironment.getApplication())

        assertEquals(NotificationAdapter.TYPE_TITLE_HEADER, adapter.getItemViewType(0))
        assertEquals(NotificationAdapter.TYPE_CONTENT, adapter.getItemViewType(1))
        val rows = (1..2).map { position ->
            adapter.onCreateViewHolder(parent, adapter.getItemViewType(position))
                .also { adapter.onBindViewHolder(it, position) } as NotificationAdapter.NotificationViewHolder
        }
        assertEquals("title 1", rows[0].title.text.toString())
        assertEquals("body 1", rows[0].content.text.toString())
        assertEquals("2026/12/01", rows[0].date.text.toString())
        assertEquals(R.mipmap.bill, shadowOf(rows[0].icon.drawable).createdFromResId)
        assertEquals(R.drawable.bg_circle_gray, shadowOf(rows[0].icon.background).createdFromResId)
        assertEquals(R.mipmap.e_service_contract, shadowOf(rows[1].icon.drawable).createdFromResId)
        assertEquals(R.drawable.bg_circle_red, shadowOf(rows[1].icon.background).createdFromResId)

        // Taps within 600 ms of the clock's start count as repeats; the device's clock is long past that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        rows[1].itemView.performClick()
        assertEquals(2, tapped.single().first)
        assertSame(unknown, tapped.single().second)
    }
}
