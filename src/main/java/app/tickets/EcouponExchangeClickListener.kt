/*
 * Handles a tap on one coupon row. It logs a click event naming the owning list's title, the
 * coupon's name and its position, tells the owner's header listener the position, then opens the
 * ticket detail screen with the coupon serialized to JSON.
 */
package app.tickets

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse
import com.google.gson.Gson
import com.pelvotec.ui.tickets.TicketDetailFragment
import app.analytics.AppUiHelper
import app.config.AppUtils

class EcouponExchangeClickListener(
    private val owner: EcouponTicketsAdapter,
    private val ecoupon: GetECouponTicketsResponse.Ecoupon,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val ownerTitle = owner.title
        AppUiHelper.trackClickEvent(
            "Life",
            "CLICK",
            "button",
            "我的票券_${ownerTitle}_${ecoupon.ecoupon_name}^${position}_點開兌換"
        )

        // The header listener is optional; when it is null the call is skipped and the detail
        // screen still opens.
        owner.headerClickListener?.invoke(position)

        val mainActivity = view.context as FragmentActivity
        val json = Gson().toJson(ecoupon)

        // The list's title names the ticket's list on the detail screen; a null title becomes "".
        AppUtils.addFragment(mainActivity, TicketDetailFragment.newInstance(json, ownerTitle ?: ""))
    }
}
