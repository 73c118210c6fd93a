/*
 * Handles three actions of the owning tickets list by kind, each logging a click named with the
 * list's title. Kind 0 starts gifting, kind 1 reports a tap on the sort row to the owner's
 * listener, and any other kind opens the usage history screen. Kinds 0 and 2 expect the tapped
 * View as the parameter.
 */
package app.tickets

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.pelvotec.ui.tickets.GiftPhoneFragment
import com.pelvotec.ui.tickets.TicketHistoryFragment
import app.analytics.AppUiHelper
import app.config.AppUtils

class TicketActionHandler(
    private val owner: EcouponTicketsAdapter,
    private val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(param: Any?) {
        when (kind) {
            0 -> {
                val view = param as View
                AppUiHelper.trackClickEvent(
                    "Life",
                    "CLICK",
                    "button",
                    "我的票券_${owner.title}_我要轉贈"
                )
                val queue = owner.ecoupons
                // With no tickets in the owner's list, gifting logs the click but opens nothing.
                if (queue.isNotEmpty()) {
                    // Removes the first entry from a copy; the owner's collection stays unchanged
                    queue.toMutableList().removeAt(0)
                    val mainActivity = view.context as FragmentActivity
                    // The phone step goes on to the ticket gift screens (type 2) in this sort order.
                    AppUtils.addFragment(
                        mainActivity,
                        GiftPhoneFragment().apply {
                            arguments = Bundle().apply {
                                putString("sort_type", owner.sortType.value)
                                putInt("type", 2)
                            }
                        }
                    )
                }
            }
            // Kind 1 never reads its parameter, so it may be null.
            1 -> {
                AppUiHelper.trackClickEvent(
                    "Life",
                    "CLICK",
                    "button",
                    "我的票券_${owner.title}_${owner.sortType.label}"
                )
                // A null listener makes the sort tap only a logged event.
                owner.stickClickListener?.invoke()
            }
            else -> {
                val view = param as View
                AppUiHelper.trackClickEvent(
                    "Life",
                    "CLICK",
                    "button",
                    "我的票券_${owner.title}_查看使用紀錄"
                )
                // The tapped view's context must be a FragmentActivity, here and in kind 0, or the
                // cast throws.
                val mainActivity = view.context as FragmentActivity
                AppUtils.addFragment(mainActivity, TicketHistoryFragment())
            }
        }
    }
}
