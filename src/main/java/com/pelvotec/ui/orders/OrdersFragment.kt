/*
 * Member order menu screen: three rows of the inflated layout each get an OrdersTabClickListener
 * holding this fragment and a distinct index, and the screen view is reported under a fixed name.
 */
package com.pelvotec.ui.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.trackScreenView
import app.member.MemberInfoBinding
import app.orders.list.OrdersTabClickListener
import app.view.click
import com.pelvotec.ui.SubFragment

class OrdersFragment : SubFragment() {
    /**
     * Assigned in onCreateView and cleared in onDestroyView; the !! accesses in onViewCreated
     * depend on it being set.
     */
    private var binding: MemberInfoBinding? = null

    override fun actionTitle() = "訂單查詢"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = MemberInfoBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.orderEstore.click(OrdersTabClickListener(this, 0))
        binding!!.orderFriday.click(OrdersTabClickListener(this, 1))
        binding!!.orderPro360.click(OrdersTabClickListener(this, 2))
    }

    override fun trackingCode() {
        trackScreenView("All_Member_Order", null)
    }

}
