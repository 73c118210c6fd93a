/*
 * Dispatches a view click to one of two actions, chosen by the selector given at construction,
 * casting the two untyped arguments to whatever that action needs. Selector 0 passes the
 * notification and its view to PrivonorNotification.onCloseClick. Any other value treats the
 * arguments as a contract view holder and a rate name, records a click event and opens a rate
 * fragment. If the arguments do not match the selector, the cast throws at click time.
 */
package io.privonor.utils.widget.notification

import app.analytics.AppUiHelper
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.billing.MainContractViewHolder
import com.pelvotec.ui.mycontract.MyContractRateFragment
import app.config.addFragment

/**
 * Click listener that runs one of several click actions, chosen by [selector].
 * Selector 1 (Material's snackbar action click, which nothing in the app constructs) was library
 * code and is dropped.
 */
class ClickActionListener(
    private val selector: Int,
    private val primary: Any,
    private val secondary: Any,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Only 0 is matched, so every other selector value, including negative ones, takes the
        // rate branch.
        when (selector) {
            0 -> PrivonorNotification.onCloseClick(
                primary as PrivonorNotification,
                secondary as PrivonorNotificationView,
                view
            )
            else -> {
                val holder = primary as MainContractViewHolder
                val rateName = secondary as String
                AppUiHelper.trackClickEvent(
                    "Telecom",
                    "CLICK",
                    "button",
                    holder.rateDetailBtn.text.toString()
                )
                // The holder's item view must be attached to a FragmentActivity, or this cast
                // throws.
                val activity = holder.itemView.context as FragmentActivity
                val newFragment = MyContractRateFragment()
                val bundle = Bundle()
                // The rate fragment reads the rate name from its arguments under this key.
                bundle.putString("PARAMETER_RATE_NAME", rateName)
                newFragment.arguments = bundle
                activity.addFragment(newFragment)
            }
        }
    }
}
