package com.pelvotec.realm

import app.config.SessionState
import com.pelvotec.ui.notification.NotificationItem
import io.realm.RealmList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.InMemoryRealm
import java.util.Calendar
import java.util.Date

/** The rules of the stored pushes (Realm, here over the tests' in-memory store). */
@RunWith(RobolectricTestRunner::class)
class RealmProviderTest {

    @Before
    fun emptyStore() = InMemoryRealm.clear()

    @After
    fun signOut() {
        SessionState.userId = 0
        InMemoryRealm.clear()
    }

    private fun days(n: Int): Date = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, n) }.time

    private fun item(pushId: String, uId: Long, sent: String, expires: Date, read: Boolean = false) = NotificationItem().apply {
        this.pushId = pushId
        this.uId = uId
        sentDate = sent
        expireDateTime = expires
        isRead = read
    }

    private fun store(vararg items: NotificationItem) =
        RealmProvider.insertOrUpdatesNotificationSync(RealmList<NotificationItem>().apply { addAll(items) })

    private fun storedCount() = RealmProvider.get().where(NotificationItem::class.java).count()

    /** Nobody signed in: no list, nothing deleted. Signed in: the user's expired pushes are deleted, other users' stay hidden, newest first. */
    @Test
    fun theListDeletesExpiredPushesAndShowsOnlyTheUsersNewestFirst() {
        store(
            item("old", 7, "2026-01-01T09:00:00+0800", days(-1)),
            item("a", 7, "2026-03-01T09:00:00+0800", days(30)),
            item("b", 7, "2026-05-01T09:00:00+0800", days(30)),
            item("other", 8, "2026-06-01T09:00:00+0800", days(30)),
            item("otherOld", 8, "2026-01-01T09:00:00+0800", days(-1))
        )
        assertEquals(0, RealmProvider.getAllNotificationList().size)
        assertEquals(5L, storedCount())

        SessionState.userId = 7
        assertEquals(listOf("b", "a"), RealmProvider.pushList2!!.map { it.pushId })
        assertEquals(listOf("a", "b", "other", "otherOld"), RealmProvider.get().where(NotificationItem::class.java).findAll().map { it.pushId })
    }

    /** The unread count is the signed-in user's unread pushes only. */
    @Test
    fun theUnreadCountIsTheUsersUnreadPushes() {
        store(
            item("a", 7, "2026-03-01T09:00:00+0800", days(30)),
            item("b", 7, "2026-03-02T09:00:00+0800", days(30), read = true),
            item("c", 7, "2026-03-03T09:00:00+0800", days(30)),
            item("other", 8, "2026-03-04T09:00:00+0800", days(30))
        )
        SessionState.userId = 7
        assertEquals(2, RealmProvider.unReadCount)
        SessionState.userId = 8
        assertEquals(1, RealmProvider.unReadCount)
    }

    /** Marking one push read flags only the stored item with its pushId; marking the list flags them all. */
    @Test
    fun markAsReadFlagsThePushWithTheSamePushIdOrTheWholeList() {
        store(item("a", 7, "2026-03-01T09:00:00+0800", days(30)), item("b", 7, "2026-03-02T09:00:00+0800", days(30)))
        SessionState.userId = 7
        val list = RealmProvider.getAllNotificationList()
        RealmProvider.markAsReadNotificationSync(list, item("a", 7, "", days(30)))
        assertEquals(mapOf("a" to true, "b" to false), RealmProvider.getAllNotificationList().associate { it.pushId to it.isRead })

        RealmProvider.markAsReadNotificationSync(RealmProvider.getAllNotificationList())
        assertEquals(0, RealmProvider.unReadCount)
    }
}
