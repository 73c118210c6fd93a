package app.telecom.billing

import app.analytics.AppUiHelper
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.pelvotec.ui.bill.BeforeBillFragment
import app.config.AppUtils

/**
 * Click handler for the service card: mode 0 toggles the collapse state,
 * any other mode handles the bill button.
 */
class ServiceCardClickHandler(
    val state: ServiceModel,
    val holder: ServiceViewHolder,
    val mode: Int
) : Function1<View, Unit> {

    override fun invoke(it: View) {
        val data = state
        val viewHolder = holder

        when (mode) {
            0 -> {
                // isCollapse is flipped before the view update and the tracking call, so both see
                // the new state; setExpanded hides the content when passed true.
                data.isCollapse = !data.isCollapse
                viewHolder.setExpanded(data.isCollapse)
                AppUiHelper.trackClickEvent(
                    category = "Telecom",
                    action = "CLICK",
                    actionType = "Other",
                    name = if (data.isCollapse) "\u6536\u8d77" else "\u5c55\u958b"
                )
            }

            else -> {
                // Any mode other than 0 goes to this branch.
                val view = viewHolder.itemView
                // Latest-bill cards open BeforeBillFragment with the customer type; other cards
                // pop the fragment back stack. Both paths do nothing if the context is not a
                // FragmentActivity.
                if (data.isLatestBill) {
                    (view.context as? FragmentActivity)?.let { activity ->
                        val fragment = BeforeBillFragment()
                        val bundle = Bundle()
                        bundle.putSerializable("CUSTOMER_TYPE", data.customerType)
                        fragment.arguments = bundle
                        AppUtils.addFragment(activity, fragment)
                    }
                } else {
                    (view.context as? FragmentActivity)?.supportFragmentManager?.popBackStack()
                }
                // The "^2" suffix tags this card's title in tracking, alongside ^1, ^3, ^4 and ^5
                // on the other service actions.
                val componentName = viewHolder.serviceTitle3.text.toString() + "^2"
                AppUiHelper.trackClickEvent(
                    category = "Modification",
                    action = "CLICK",
                    actionType = "button",
                    name = componentName
                )
            }
        }
    }
}
