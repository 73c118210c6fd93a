/*
 * Handles a click on one of the service actions of a ServiceViewHolder card, with the target
 * chosen by the mode fixed at construction. Mode 0 opens MyContractFragment, and 1, 2 and any
 * other value open a web fragment for one of three ServiceType record URLs. Each branch adds the
 * fragment only when the holder's context is a FragmentActivity, then sends a click event named
 * after that action's title plus a suffix. As a Function1<View, Unit>, an instance can be passed
 * wherever a (View) -> Unit listener is expected; the clicked view argument itself is never read.
 */
package app.telecom.billing

import app.analytics.AppUiHelper
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.pelvotec.ui.mycontract.MyContractFragment
import app.config.AppUtils
import app.config.ServiceType
import app.web.WebLaunchHelper

/**
 * Click handler opening the contract page or the web record pages for the service actions.
 */
class ServiceActionClickHandler(
    val holder: ServiceViewHolder,
    val mode: Int
) : Function1<View, Unit> {

    override fun invoke(it: View) {
        val viewHolder = holder
        // The mode picks both the destination and the tracked title. 0 uses serviceTitle1 with
        // "^1", 1 uses serviceTitle5 with "^3", and 2 uses serviceTitle7 with "^4". Every other
        // value, such as 3 or -1, opens the receipt page and uses serviceTitle9 with "^5". The
        // "^2" suffix belongs to ServiceCardClickHandler, which uses serviceTitle3.
        when (mode) {
            0 -> {
                val context = viewHolder.itemView.context
                if (context is FragmentActivity) {
                    val fragment = MyContractFragment()
                    val bundle = Bundle()
                    // The TAB argument is passed as an empty string.
                    bundle.putString("TAB", "")
                    fragment.arguments = bundle
                    AppUtils.addFragment(context, fragment)
                }
                // Tracking runs even when the context check above failed and no fragment was
                // opened; the same holds in every branch.
                AppUiHelper.trackClickEvent(
                    category = "Modification",
                    action = "CLICK",
                    actionType = "button",
                    name = viewHolder.serviceTitle1.text.toString() + "^1"
                )
            }
            1 -> {
                val context = viewHolder.itemView.context
                if (context is FragmentActivity) {
                    val fragment = WebLaunchHelper.createWebFragment(
                        url = ServiceType.RECORD_PAGE.url
                    )
                    AppUtils.addFragment(context, fragment)
                }
                AppUiHelper.trackClickEvent(
                    category = "Modification",
                    action = "CLICK",
                    actionType = "button",
                    name = viewHolder.serviceTitle5.text.toString() + "^3"
                )
            }
            2 -> {
                val context = viewHolder.itemView.context
                if (context is FragmentActivity) {
                    val fragment = WebLaunchHelper.createWebFragment(
                        url = ServiceType.RECORD_PAGE_MOBILE_PAY.url
                    )
                    AppUtils.addFragment(context, fragment)
                }
                AppUiHelper.trackClickEvent(
                    category = "Modification",
                    action = "CLICK",
                    actionType = "button",
                    name = viewHolder.serviceTitle7.text.toString() + "^4"
                )
            }
            else -> {
                val context = viewHolder.itemView.context
                if (context is FragmentActivity) {
                    val fragment = WebLaunchHelper.createWebFragment(
                        url = ServiceType.RECORD_PAGE_RECEIPT.url
                    )
                    AppUtils.addFragment(context, fragment)
                }
                AppUiHelper.trackClickEvent(
                    category = "Modification",
                    action = "CLICK",
                    actionType = "button",
                    name = viewHolder.serviceTitle9.text.toString() + "^5"
                )
            }
        }
    }
}
