/*
 * Loads and shows coupon records. onCreateView binds the layout, and onViewCreated gets an
 * EcouponViewModel scoped to this fragment. It then observes extraState through a
 * FunctionObserver/LambdaDispatcher pair and launches getECouponTickets.
 */
package com.pelvotec.ui.tickets

import app.adapter.FunctionObserver
import app.analytics.AppUiHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.pelvotec.R
import com.pelvotec.ui.SubFragment
import app.databinding.FragmentTicketsHistoryBinding
import kotlinx.coroutines.launch
import app.life.LambdaDispatcher
import app.tickets.EcouponViewModel

/**
 * Shows the coupon usage history; results arrive through extraState rather than a return value.
 */
class TicketHistoryFragment: SubFragment() {

    lateinit var viewModel: EcouponViewModel

    var binding: FragmentTicketsHistoryBinding?=null

    override fun actionTitle(): String { return "優惠券-使用紀錄" }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_tickets_history, container, false)
        binding = FragmentTicketsHistoryBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this)[EcouponViewModel::class.java]
        // Attached before the fetch starts and tied to the view lifecycle, so no updates reach a
        // destroyed view.
        viewModel.extraState.observe(viewLifecycleOwner, FunctionObserver(19, LambdaDispatcher(this, 8)))

        // viewModelScope lives until the view model is cleared, not the view, so each recreation
        // of the view starts another fetch in the same scope.
        viewModel.viewModelScope.launch {
            viewModel.getECouponTickets()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding when the view goes away; the fragment and view model may live on.
        binding = null
    }

    override fun trackingCode() {
        AppUiHelper.trackScreenView("All_Life_Ticket_優惠券-使用紀錄", null)
    }

}
