/*
 * Two row kinds: a header string or a notification item.
 */
package com.pelvotec.ui.notification

sealed class NotificationAdapterItem {
    data class TitleHeader(val data:String):NotificationAdapterItem()
    data class Content(val data:NotificationItem):NotificationAdapterItem()
}
