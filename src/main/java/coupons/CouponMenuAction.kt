package coupons

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import app.tickets.EcouponTicketsAdapter
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse

/**
 * The coupon's more-menu (kind 20, the only one the app builds): its single entry pins the coupon,
 * or unpins a pinned one, through the list's stateCallback (TicketsFragment's onRefresh, which keeps
 * the pins and redraws the list).
 */
class CouponMenuAction(
    private val kind: Int,
    private val ticket: GetECouponTicketsResponse.Ecoupon,
    private val adapter: EcouponTicketsAdapter,
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        adapter.stateCallback?.invoke(ticket)
        return true
    }
}
