package coupons

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import app.tickets.TicketsAdapter2
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse

/**
 * The coupon's more-menu (kind 20, the only one the app builds): its single entry pins the coupon,
 * or unpins a pinned one, and the list is redrawn so the pin icon follows.
 */
class CouponMenuAction(
    private val kind: Int,
    private val ticket: GetECouponTicketsResponse.Ecoupon,
    private val adapter: TicketsAdapter2,
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        ticket.isStick = !ticket.isStick
        adapter.notifyDataSetChanged()
        return true
    }
}
