/*
 * Wraps one NotificationItem as a NotificationListItem entry for the notification list.
 */
package ui.notification

import com.pelvotec.ui.notification.NotificationItem

data class Content(
    val data: NotificationItem
) : NotificationListItem()
