/*
 * Handles a tap on one notification. It marks the item read in the Realm store, redraws the
 * fragment's list, hides the loading view, records an analytics click and then opens the
 * destination picked by the item's type. run is a plain function; NotificationClickHandler calls
 * it inside a Main-dispatcher coroutine after showing the loading view, so the loading view is
 * dismissed here.
 */
package ui.notification

import app.analytics.AppUiHelper
import com.pelvotec.realm.RealmProvider
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.bill.BillFragment
import com.pelvotec.ui.torrolio.TorroLioInfoFragment
import com.pelvotec.ui.notification.NotificationFragment
import com.pelvotec.ui.notification.NotificationItem
import com.pelvotec.ui.tickets.TicketsFragment
import com.pelvotec.ui.web.WebWithImageFragment
import android.net.Uri
import android.os.Bundle
import app.config.AppUtils
import push.AuthType

class NotificationClickCoroutine(
    private val fragment: NotificationFragment,
    private val item: NotificationItem
) {
    fun run() {
        // The list fetched here goes both to the read-marking call and to showNotifications, with
        // no second fetch in between.
        RealmProvider.getAllNotificationList().also { list ->
            RealmProvider.markAsReadNotificationSync(list, item)
            fragment.showNotifications(list)
        }
        fragment.dismissLoadingView()

        AppUiHelper.trackClickEvent(
            category = "Ad",
            action = "CLICK",
            actionType = "button",
            name = item.notifyTitle,
            destination = item.openLink,
            itemId = item.externalId
        )

        when (AuthType.parseAuthType(item.type)) {
            AuthType.AUTH_TYPE_OUT_LINK -> {
                AppUtils.openInChrome(item.openLink)
            } //直接開啟外部連結
            AuthType.AUTH_TYPE_TICKET -> {
                // Each branch that adds a fragment runs only while the fragment has an activity;
                // if it is detached, the tap does nothing beyond the read marking and tracking.
                fragment.activity?.let {
                    AppUtils.addFragment(
                        it,
                        TicketsFragment().apply {
                            arguments = Bundle().apply {
                                putString("TAB_TAG", "coffee")
                            }
                        }
                    )
                }
            } //ticket
            AuthType.AUTH_TYPE_PURE_TEXT -> {
                // A null title, image URL or content on the item becomes an empty string here.
                val webFragment = WebWithImageFragment().apply {
                    title = item.notifyTitle.orEmpty()
                    imageUrl = item.imgUrl.orEmpty()
                    htmlContent = item.content.orEmpty()
                }
                fragment.activity?.let {
                    AppUtils.addFragment(it, webFragment)
                }
            } //內文
            AuthType.AUTH_TYPE_BILL -> {
                fragment.activity?.let {
                    AppUtils.addFragment(
                        it,
                        BillFragment().apply {
                            // All three keys are put with null values, so BillFragment receives
                            // the keys but no data under them.
                            arguments = Bundle().apply {
                                putString("INVOICE_ID", null)
                                putSerializable("INFO_MODEL", null)
                                putSerializable("CUSTOMER_TYPE", null)
                            }
                        }
                    )
                }
            } //帳單
            AuthType.AUTH_TYPE_REWARD -> {
                fragment.activity?.let { AppUtils.addFragment(it, TorroLioInfoFragment()) }
            } //福利
            AuthType.AUTH_TYPE_TAB -> {
                ((fragment.activity) as MainActivity).apply {
                    handleDeeplink(true, Uri.parse(item.openLink))
                }
            } //導引頁籤
            // In-link items and any type that does not parse to a handled value get no navigation,
            // only the read marking and tracking above.
            AuthType.AUTH_TYPE_IN_LINK -> {
            }
            else -> {}
        }
    }
}
