/*
 * Handles pull-to-refresh for MemberFragment's two refresh layouts: both branches ask the view
 * model to reload the birthday coupon and the balance, then end the gesture on refreshFirst for
 * type 0 or refreshSecond otherwise, right after both calls return.
 */
package app.member

import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.pelvotec.ui.member.MemberFragment

class MemberRefreshListener(
    val fragment: MemberFragment,
    val type: Int
) : OnRefreshListener {

    override fun onRefresh(refreshLayout: RefreshLayout) {
        when (type) {
            0 -> {
                val viewModel = fragment.viewModel
                viewModel.loadBirthdayCoupon()
                viewModel.refreshBalance()
                fragment.binding!!.refreshFirst.finishRefresh()
            }
            else -> {
                val viewModel = fragment.viewModel
                viewModel.loadBirthdayCoupon()
                viewModel.refreshBalance()
                fragment.binding!!.refreshSecond.finishRefresh()
            }
        }
    }
}
