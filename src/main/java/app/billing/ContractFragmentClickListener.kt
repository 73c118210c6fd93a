/*
 * Handles clicks for three buttons of MyContractFragment. Kinds 0 and 1 log an analytics event
 * with the button text and a target address, then push a web fragment for that address. Any other
 * kind logs the digital service button text and pushes a React container fragment. Pushes go
 * through fragment.activity?, so a click while the fragment has no activity logs the event but
 * opens nothing.
 */
package app.billing

import android.view.View

import app.analytics.AppUiHelper
import app.config.ServiceType
import app.config.addFragment
import app.web.WebLaunchHelper

import com.pelvotec.reactnative.ui.ReactContainerFragment
import com.pelvotec.ui.mycontract.MyContractFragment

class ContractFragmentClickListener(
    val fragment: MyContractFragment,
    val kind: Int
): View.OnClickListener {

    override fun onClick(v: View?) {
        // kind is fixed at construction, so one listener instance serves one button, and the view
        // passed to onClick is ignored.
        when(kind) {
            0 -> {
                // The event is sent before navigation, so it is recorded even when no activity is
                // attached.
                AppUiHelper.trackEvent(
                    "Telecom", "CLICK", "button",
                    fragment.binding!!.webLinkButton.text.toString(), "https://link.example/offer"
                )
                fragment.activity?.addFragment(WebLaunchHelper.createWebFragment("https://link.example/offer"))
            }

            1 -> {
                AppUiHelper.trackEvent(
                    "Telecom", "CLICK", "button",
                    fragment.binding!!.projectSubsidyButton.text.toString(),
                    ServiceType.PROJECT_SUBSIDY.url
                )
                fragment.activity?.addFragment(WebLaunchHelper.createWebFragment(ServiceType.PROJECT_SUBSIDY.url))
            }

            else -> {
                AppUiHelper.trackEvent(
                    "Telecom", "CLICK", "button",
                    fragment.binding!!.digitalServiceButton.text.toString()
                )
                fragment.activity?.addFragment(
                    ReactContainerFragment.newInstance("LandingOfDigitalService", "加值管家", "")
                )
            }
        }
    }
}
