package com.pelvotec.ui.notification

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

/**
 * One push notification as the notification centre stores it (a Realm row of the user [uId]): its
 * title, body and HTML content, the link or screen it opens ([type], [openLink]), when it was sent and
 * when it expires, and whether it was read.
 */
open class NotificationItem : RealmObject() {
    @PrimaryKey
    var pushId: String = ""
    var uId: Long = 0
    var pushType: String = ""
    var externalId: String = ""
    var type: String? = null
    var notifyTitle: String? = null
    var notifyBody: String? = null
    var content: String? = null
    var imgUrl: String? = null
    var openLink: String? = null
    var sentDate: String = ""
    var expiredDate: String = ""
    var expireDateTime: Date? = null
    var isRead: Boolean = false
}
