/*
 * One callable serves three jobs on the ticket-gift selection screen, chosen by kind. Kind 0
 * renders a coupon list state, kind 1 reacts to the selected count, and any other kind logs the
 * next-step click and opens the blessing card screen with the chosen tickets as JSON. It reads and
 * writes the fragment's binding and selectAdapter, so it must run only while the binding is set,
 * or the !! throws.
 */
package app.tickets

import androidx.core.os.bundleOf
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.tickets.BlessingCardFragment
import com.pelvotec.ui.tickets.TicketSelectGiftFragment
import com.google.gson.Gson
import app.analytics.AppUiHelper
import app.config.AppUtils

class GiftSelectHandler(
    private val fragment: TicketSelectGiftFragment,
    private val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 expects a CouponListState, and the loading overlay shows only for
                // LoadingState.
                val state = value as CouponListState
                val overlay = fragment.binding!!.loadingOverlay.root
                overlay.visibility =
                    if (state == LoadingState) android.view.View.VISIBLE else android.view.View.GONE

                var hasItems = false
                if (state is CouponListSuccess) {
                    val list = state.couponList
                    // An empty success list leaves the adapter's previous items in place and
                    // counts as having no items.
                    if (list.isNotEmpty()) {
                        fragment.selectAdapter.items = list
                        fragment.selectAdapter.notifyDataSetChanged()
                        hasItems = true
                    }
                }

                // Show/hide elements based on data availability
                fragment.binding!!.countText.visibility =
                    if (hasItems) android.view.View.VISIBLE else android.view.View.GONE

                fragment.binding!!.titleText.visibility =
                    if (hasItems) android.view.View.VISIBLE else android.view.View.GONE

                fragment.binding!!.emptyText.visibility =
                    if (hasItems) android.view.View.VISIBLE else android.view.View.GONE

                // The arrow icon and empty label show only once loading is over with nothing to
                // list, such as after FlushCompletion or an empty success list.
                fragment.binding!!.arrowIcon.visibility =
                    if (!hasItems && state != LoadingState) android.view.View.VISIBLE else android.view.View.GONE

                fragment.binding!!.emptyLabel.visibility =
                    if (!hasItems && state != LoadingState) android.view.View.VISIBLE else android.view.View.GONE
            }
            1 -> {
                // Kind 1 expects an Int count: zero or less disables the next step, and the count
                // text shows the raw number.
                val count = value as Int
                fragment.binding!!.nextStep.isEnabled = count > 0
                fragment.binding!!.countText.text = count.toString()
            }
            else -> {
                val count = fragment.selectAdapter.getSelectedItems().size
                AppUiHelper.trackClickEvent(
                    "Life",
                    "CLICK",
                    "button",
                    "選取欲轉贈之票券_已選取${count}張_下一步",
                    pageName = "選取欲轉贈之票券"
                )
                val mainActivity = fragment.activity as? MainActivity
                // Without a MainActivity host the click is logged but no screen opens.
                if (mainActivity != null) {
                    // A missing phone number is passed on as null under "phone_number".
                    val phoneNumber = fragment.arguments?.getString("phone_number")
                    val gson = Gson()
                    val selectedVouchers = gson.toJson(fragment.selectAdapter.getSelectedItems())
                    val qrFragment = BlessingCardFragment()
                    qrFragment.arguments = bundleOf(
                        "type" to "type_ticket",
                        "phone_number" to phoneNumber
                    ).apply { putString("gift_vouchers", selectedVouchers) }
                    AppUtils.addFragment(mainActivity, qrFragment)
                }
            }
        }
    }
}
