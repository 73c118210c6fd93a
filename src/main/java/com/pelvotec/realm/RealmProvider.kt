/*
 * Keeps one lazily opened Realm for the app and runs the notification reads and writes against it.
 * The first get() initialises Realm with schema version 4 and NotifyMigration, and every other
 * method goes through that same instance. getAllNotificationList deletes the current user's
 * expired items and returns the rest, pushList caches that result sorted newest first, and
 * pushList2 reloads and replaces the cache.
 */
package com.pelvotec.realm

import android.text.TextUtils
import com.pelvotec.App
import com.pelvotec.ui.notification.NotificationItem
import app.config.SessionState
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmList
import io.realm.Sort
import java.util.Calendar
import java.util.Collections

class RealmProvider {

    companion object {
        private var notificationItemList: RealmList<NotificationItem>? = null

        /**
         * Realm.init must run before the configuration is built; the migration steps a store from
         * any version 0 to 3 up to the schemaVersion of 4 declared here.
         */
        private val realm: Realm by lazy {
            val application = App.getInstance().applicationContext
            Realm.init(application)


            val realmConfiguration = RealmConfiguration.Builder()
                    .schemaVersion(4).migration(NotifyMigration()).build()

            Realm.setDefaultConfiguration(realmConfiguration)

            val realm = Realm.getDefaultInstance()

            realm.isAutoRefresh = true
            realm
        }


        /**
         * Returns the shared Realm instance, created on first use.
         *
         * @return Realm
         */
        fun get(): Realm {
            return realm
        }

        /**
         * Deletes the already sent notifications of the current user and returns the remaining ones.
         *
         * @return the notifications dated from now on
         */
        fun getAllNotificationList(): RealmList<NotificationItem> {
            // A non-positive user id gets an empty list, and the Realm is not touched.
            if (SessionState.userId <= 0) {
                return RealmList()
            }
            val cal1 = Calendar.getInstance()
            // After clear() the calendar resolves to its epoch start, so the first query spans
            // every expireDateTime from then up to now, that is, the expired items.
            cal1.clear()
            var realm = RealmProvider.get()
            var realmQuery1 = realm.where(NotificationItem::class.java)
            realmQuery1.equalTo("uId", SessionState.userId)
            realmQuery1.sort("sentDate", Sort.DESCENDING)
            realmQuery1.between("expireDateTime", cal1.time, Calendar.getInstance().time) // everything dated before now
            var results = realmQuery1.findAll()
            val realm2 = get()
            // deleteAllFromRealm needs an open write transaction; begin and commit reach the same
            // instance because get() always returns it.
            realm2.beginTransaction()
            results.deleteAllFromRealm()
            get().commitTransaction()

            val cal2 = Calendar.getInstance()
            // With now as the lower bound, this upper bound one hundred years ahead selects the
            // items not yet expired.
            cal2.add(Calendar.YEAR, 100)
            realm = RealmProvider.get()
            realmQuery1 = realm.where(NotificationItem::class.java)
            realmQuery1.equalTo("uId", SessionState.userId)
            realmQuery1.sort("sentDate", Sort.DESCENDING)
            realmQuery1.between("expireDateTime", Calendar.getInstance().time, cal2.time)
            results = realmQuery1.findAll()
            val items = RealmList<NotificationItem>()
            // Copies the results into a standalone RealmList, which pushList and pushList2 then
            // reorder in place with Collections.sort.
            items.addAll(results)
            return items
        }

        /**
         * Notifications sorted newest first, loaded only when nothing is cached
         *
         * @return
         */
        val pushList: RealmList<NotificationItem>?
            get() {
                // The cache is reused only when it holds items, so an empty result reloads,
                // deletion included, on every access.
                if (notificationItemList.isNullOrEmpty()) {
                    notificationItemList = RealmProvider.getAllNotificationList()
                    // Newest first by sentDate string; items whose date is missing or empty go
                    // last.
                    Collections.sort(notificationItemList) { item1, item2 ->
                        val empty1 = item1 == null || TextUtils.isEmpty(item1.sentDate)
                        // sentDate is compared as a string in reverse, so "9" comes before "10";
                        // null or empty dates map to 1 or -1 and sink to the end.
                        val empty2 = item2 == null || TextUtils.isEmpty(item2.sentDate)
                        if (!empty1 && !empty2) {
                            -(item1.sentDate.compareTo(item2.sentDate))
                        } else if (empty1 && empty2) 0 else if (empty1) 1 else -1
                    }
                }
                return notificationItemList
            }

        /**
         * Always reloads and overwrites the shared cache, so a later pushList returns this list
         * unless it is empty.
         */
        val pushList2: RealmList<NotificationItem>?
            get() {
                notificationItemList = RealmProvider.getAllNotificationList()
                Collections.sort(notificationItemList) { item1, item2 ->
                    val empty1 = item1 == null || TextUtils.isEmpty(item1.sentDate)
                    val empty2 = item2 == null || TextUtils.isEmpty(item2.sentDate)
                    if (!empty1 && !empty2) {
                        -(item1.sentDate.compareTo(item2.sentDate))
                    } else if (empty1 && empty2) 0 else if (empty1) 1 else -1
                }
                return notificationItemList
            }

        val unReadCount: Int
            get() {
                val realm = RealmProvider.get()
                val loadStatus = realm.where(NotificationItem::class.java)
                loadStatus.equalTo("isRead", false)
                loadStatus.equalTo("uId", SessionState.userId)
                // Counts the current user's unread items of any expiry date; count() gives a Long,
                // narrowed to Int.
                return loadStatus.count().toInt()
            }

        fun insertOrUpdatesNotificationSync(results: RealmList<NotificationItem>) {
            val realm = RealmProvider.get()
            realm.beginTransaction()
            val realm2 = get()
            realm2.insertOrUpdate(results)
            val realm3 = get()
            realm3.commitTransaction()
        }

        fun markAsReadNotificationSync(result: RealmList<NotificationItem>?) {
            if (result == null) {
                return
            }
            val realm = RealmProvider.get()
            realm.beginTransaction()
            // The flag is set after beginTransaction because Realm rejects changes to a managed
            // object's field outside a write transaction.
            for (np in result) {
                np.isRead = true
            }
            val realm2 = get()
            realm2.insertOrUpdate(result)
            val realm3 = get()
            realm3.commitTransaction()

            get().refresh()

        }

        fun markAsReadNotificationSync(result: RealmList<NotificationItem>?, item: NotificationItem) {
            if (result == null) {
                return
            }
            val realm = RealmProvider.get()
            realm.beginTransaction()
            for (np in result) {
                // Every entry whose pushId equals item's is marked, duplicates included; the whole
                // list is still written back.
                if (np.pushId == item.pushId) {
                    np.isRead = true
                }
            }
            val realm2 = get()
            realm2.insertOrUpdate(result)
            val realm3 = get()
            realm3.commitTransaction()

            get().refresh()

        }
    }
}
