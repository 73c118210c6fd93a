/*
 * Handles taps on the bill card's header and buttons, choosing one of three behaviours by mode.
 * Each branch first sends a click event to AppUiHelper, then pushes a fragment onto the activity
 * taken from the holder's view context. Mode 0 opens a web page. Mode 1 opens BillFragment with
 * arguments taken from the ScreenState. Any other mode opens either the payment record page or the
 * pay-method chooser, then starts a background job with the holder. Because the class is a (View)
 * -> Unit, an instance can be passed wherever a click lambda is expected.
 */
package app.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.analytics.AppUiHelper
import app.config.AppUtils
import app.config.ServiceType
import app.tasks.MultiStepCoroutine
import app.web.WebLaunchHelper
import com.pelvotec.retrofit.model.sys.TelecomActivityResponse
import com.pelvotec.ui.bill.BillFragment
import com.pelvotec.ui.bill.ChoosePayMethodFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BillHeaderClick(
    private val data: ScreenState,
    private val holder: PaymentHolder,
    private val mode: Int = 0
) : (View) -> Unit {

    override fun invoke(p1: View) {
        when (mode) {
            0 -> {
                // The tracking label depends on the activity type: a LOHAS activity reports its
                // message as an extra field, while any other type reports the promo text currently
                // shown on the holder, with a prefix.
                if (data.activityType == TelecomActivityResponse.ActivityType.LOHAS)
                    AppUiHelper.trackClickEvent(
                        "Inquiry",
                        "CLICK",
                        "button",
                        "優雅樂活",
                        data.message
                    )
                else AppUiHelper.trackClickEvent(
                    "Other",
                    "CLICK",
                    "button",
                    "電信Header_" + holder.promoText.text
                )
                // The page URL is data.message in both cases, and the direct cast needs the item
                // view's context to be a FragmentActivity.
                AppUtils.addFragment(
                    holder.itemView.context as FragmentActivity,
                    WebLaunchHelper.createWebFragment(data.message)
                )
            }

            1 -> {
                AppUiHelper.trackClickEvent(
                    "Modification",
                    "CLICK",
                    "button",
                    holder.billInfoButton.text.toString()
                )
                val activity = holder.itemView.context as FragmentActivity
                val fragment: Fragment = BillFragment()
                // BillFragment gets its arguments under these keys, and listener and customerType
                // must be Serializable for putSerializable to accept them.
                fragment.arguments = Bundle().apply {
                    putString("INVOICE_ID", data.address)
                    putSerializable("INFO_MODEL", data.listener)
                    putSerializable("CUSTOMER_TYPE", data.customerType)
                }
                AppUtils.addFragment(activity, fragment)
            }

            else -> {
                AppUiHelper.trackClickEvent(
                    "Modification",
                    "CLICK",
                    "button",
                    holder.payMyButton.text.toString()
                )
                // Paid history goes to the record page URL and is silently skipped when the
                // context is not a FragmentActivity, while every other payment type opens the
                // pay-method chooser.
                if (data.paymentType == GoPaidType.PAID_HISTORY) {
                    (holder.itemView.context as? FragmentActivity)?.let {
                        AppUtils.addFragment(
                            it, WebLaunchHelper.createWebFragment(ServiceType.RECORD_PAGE.url)
                        )
                    }
                } else {
                    AppUtils.addFragment(
                        holder.itemView.context as FragmentActivity,
                        ChoosePayMethodFragment()
                    )
                }
                // Runs after either fragment is added, on a new IO-dispatcher scope created for
                // this click, with the holder passed in.
                CoroutineScope(Dispatchers.IO).launch(block = MultiStepCoroutine(holder, null, 15))
            }
        }
    }
}
