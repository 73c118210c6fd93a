package app.web

import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.analytics.AppUiHelper
import app.config.AppUtils
import app.config.ServiceType
import app.config.SessionState
import com.pelvotec.component.web.SuperWebChromeClient
import com.pelvotec.ui.notification.NotificationFragment
import com.pelvotec.ui.web.TasteWebFragment
import com.pelvotec.ui.login.LoginNavigator
import events.Event2
import permission.state.EventHandler
/**
 * Kind selects the handler: 0 badge count, 1 notifications click, 2 customer service click, 3
 * geolocation prompt, 4 microphone prompt, others a camera request.
 */
internal class TasteWebLambda(
    private val fragment: TasteWebFragment,
    // Selects which callback this instance performs
    private val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(param: Any?) {

        when (kind) {
            0 -> {
                val count = param as Int
                // Zero or negative counts hide the badge rather than show a number.
                if (count > 0) {
                    fragment.notifyBadge?.visibility = View.VISIBLE
                    fragment.notifyBadge?.text = count.toString()
                } else {
                    fragment.notifyBadge?.visibility = View.GONE
                }
            }

            1 -> {
                param as View
                AppUiHelper.trackClickEvent(
                    category = "Inquiry",
                    action = "CLICK",
                    actionType = "button",
                    name = "通知"
                )
                // Without an access token the login screen opens instead of notifications.
                if (SessionState.accessToken2.isNotEmpty()) {
                    AppUtils.addFragment(fragment.requireActivity(), NotificationFragment())
                } else {
                    LoginNavigator.open(
                        fragment.context as FragmentActivity
                    )
                }
            }

            2 -> {
                param as View
                val serviceType = ServiceType.SERVICE_CHAT
                AppUiHelper.trackClickEvent(
                    category = "Other",
                    action = "CLICK",
                    actionType = "button",
                    name = "客服",
                    itemId = serviceType.code
                )
                val activity = fragment.activity
                // A detached fragment has no activity, so the click then does nothing beyond
                // tracking.
                if (activity != null) {
                    val errorMessage = WebLaunchHelper.createWebFragment(
                        serviceType.code
                    )
                    AppUtils.addFragment(activity, errorMessage)
                }
            }

            3 -> {
                // Stored so the permission dialog result can answer it later through
                // TasteWebAction.
                fragment.geolocationCallback = param as GeolocationPermissions.Callback
                fragment.locationPermission?.launch()
            }

            4 -> {
                fragment.permissionRequest = param as PermissionRequest
                fragment.audioPermission?.launch()
            }

            else -> {
                // Ends the request, then reports no file to any pending upload so the web chooser
                // is released.
                val request = param as Event2
                (request as EventHandler).cancel()

                SuperWebChromeClient.uploadMessage?.onReceiveValue(null)
                // Cleared after answering so the same callback is never answered twice.
                SuperWebChromeClient.uploadMessage = null

                Toast.makeText(fragment.context, "請求相機權限", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
