/*
 * Handles taps on the postpaid usage card, with type chosen at construction picking the action.
 * Each branch logs a click event and then opens a screen on the activity that hosts the holder's
 * view.
 */
package app.home

import app.analytics.AppUiHelper
import androidx.fragment.app.FragmentActivity
import com.pelvotec.reactnative.ui.ReactContainerFragment
import app.config.AppUtils
import app.config.ServiceType
import app.config.SessionState
import app.web.WebLaunchHelper

class PostpaidClickHandler(
    val holder: PostpaidViewHolder,
    val type: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {

        when (type) {
            0 -> {

                val ss = ServiceType.EXTRA_BUY
                // The event label is the button's current on-screen text.
                AppUiHelper.trackClickEvent("Modification", "CLICK", "button", holder.buyButton.text.toString(), ss.code)
                // The holder's context must be a FragmentActivity, or this cast throws.
                AppUtils.addFragment(
                    holder.itemView.context as FragmentActivity,
                    WebLaunchHelper.createWebFragment(ss.code)
                )

            }

            1 -> {
                AppUiHelper.trackClickEvent("Inquiry", "CLICK", "button", holder.unpaidBillButton.text.toString())
                AppUtils.addFragment(
                    holder.itemView.context as FragmentActivity,
                    WebLaunchHelper.createWebFragment(ServiceType.USED_BYTES_QUERY.code)
                )
            }

            else -> {
                AppUiHelper.trackClickEvent("Modification", "CLICK", "button", "防詐守護報告")
                // A null appUpdate or an empty block report URL falls back to the React
                // NetworkSecurity screen; otherwise that URL opens in a web fragment.
                if (SessionState.appUpdate?.blockReportUrl.isNullOrEmpty()) {

                    AppUtils.addFragment(
                        holder.itemView.context as FragmentActivity, ReactContainerFragment.newInstance(
                            "NetworkSecurity", "防詐守護報告", null
                        )
                    )
                } else {
                    AppUtils.addFragment(
                        holder.itemView.context as FragmentActivity,
                        WebLaunchHelper.createWebFragment(SessionState.appUpdate?.blockReportUrl)
                    )
                }
            }
        }


    }
}
