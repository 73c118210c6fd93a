/*
 * Routes one callback into five fragment actions picked by kind: 0 shows a new list, 1 toggles the
 * progress view, 2 sets the notification badge, 3 opens notifications or login, and any other kind
 * opens the chat web page. Each branch casts p1 to its own type, so a mismatched argument throws
 * ClassCastException.
 */
package app.promo

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.pelvotec.ui.mobilestore.MobileStoreFragment
import com.pelvotec.ui.notification.NotificationFragment
import com.pelvotec.ui.login.LoginNavigator
import app.config.ServiceType
import app.config.SessionState
import app.config.addFragment
import app.web.WebLaunchHelper
import app.analytics.AppUiHelper

class MobileStoreCallbacks(
    val fragment: MobileStoreFragment,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val list = p1 as List<Any?>
                // binding!! throws if the view binding is null, so kinds 0 and 1 must run only
                // while the fragment's view exists.
                fragment.binding!!.refreshLayout.finishRefresh(800, true, false)
                val adapter = fragment.adapter
                // The list replaces every item, so the whole adapter is redrawn.
                adapter.items = list
                adapter.notifyDataSetChanged()
            }
            1 -> {
                val loading = p1 as Boolean
                fragment.binding!!.lifeProgressDialog.visibility = if (loading) View.VISIBLE else View.GONE
            }
            2 -> {
                val count = p1 as Int
                // A zero or negative count hides the badge, and a count of 3 shows "3". A null
                // badge skips both.
                if (count > 0) {
                    fragment.notificationBadge?.visibility = View.VISIBLE
                    fragment.notificationBadge?.text = count.toString()
                } else {
                    fragment.notificationBadge?.visibility = View.GONE
                }
            }
            3 -> {
                AppUiHelper.trackClickEvent("Inquiry", "CLICK", "button", "通知")
                // An empty access token leads to login instead of notifications.
                if (SessionState.getAccessToken().isNotEmpty()) {
                    fragment.requireActivity().addFragment(NotificationFragment())
                } else {
                    LoginNavigator.startLogin(fragment.context as FragmentActivity)
                }
            }
            else -> {
                AppUiHelper.trackClickEvent(
                    "Other",
                    "CLICK",
                    "button",
                    "客服",
                    ServiceType.SERVICE_CHAT.code,
                )
                // activity?. makes this a no-op when detached, while kind 3's requireActivity
                // throws.
                fragment.activity?.addFragment(WebLaunchHelper.createWebFragment(ServiceType.SERVICE_CHAT.code))
            }
        }
    }
}
