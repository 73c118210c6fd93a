/*
 * Handles taps on the balance card's service buttons. clickType picks a ServiceType, and the tap
 * is logged through AppUiHelper under that service's code. The same code then builds a web
 * fragment that is added to the host activity. As a plain (View) -> Unit, the listener can be
 * passed wherever such a function is accepted.
 */
package app.home

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.analytics.AppUiHelper
import app.config.AppUtils
import app.config.ServiceType
import app.web.WebLaunchHelper

// Logs the click and opens the web page of the service chosen by clickType.
class ServiceClickListener(private val holder: BalanceViewHolder, private val clickType: Int) : (View) -> Unit {

    override fun invoke(view: View) {

        // Values 0, 1 and 2 map to the deposit, data top-up and record pages. Every other value,
        // negatives included, opens the balance page.
        when (clickType) {

            0 -> {
                val svc = ServiceType.PREPAID_DEPOSIT_PAGE
                AppUiHelper.trackClickEvent(
                    "Telecom", "CLICK", "button", "通話金儲值", svc.code
                )
                // The item's context is cast to FragmentActivity, so the item must be inflated in
                // such an activity or the cast throws.
                AppUtils.addFragment(holder.itemView.context as FragmentActivity, WebLaunchHelper.createWebFragment(svc.code))
            }

            1 -> {
                val svc = ServiceType.PREPAID_EXTRA_BUY_PAGE
                AppUiHelper.trackClickEvent(
                    "Telecom", "CLICK", "button", "上網儲值", svc.code
                )
                AppUtils.addFragment(holder.itemView.context as FragmentActivity, WebLaunchHelper.createWebFragment(svc.code))
            }

            2 -> {
                val svc = ServiceType.RECORD_PAGE
                AppUiHelper.trackClickEvent(
                    "Telecom", "CLICK", "button", "交易明細", svc.code
                )
                AppUtils.addFragment(holder.itemView.context as FragmentActivity, WebLaunchHelper.createWebFragment(svc.code))
            }

            else -> {
                val svc = ServiceType.PREPAID_BALANCE
                AppUiHelper.trackClickEvent(
                    "Telecom", "CLICK", "button", "餘額/上網用量", svc.code
                )
                AppUtils.addFragment(holder.itemView.context as FragmentActivity, WebLaunchHelper.createWebFragment(svc.code))
            }
        }
    }
}
