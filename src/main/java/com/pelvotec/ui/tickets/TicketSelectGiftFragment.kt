/*
 * Lists coupons that can be given away and lets the user pick them. onViewCreated wires three
 * GiftSelectHandler instances, told apart only by their integer: one observes giftOptionsState,
 * one is passed to the select-mode adapter, and one handles the next-step button. The sort type is
 * read from "sort_type", then LoadingState is posted before giftOptions runs in the view model's
 * scope.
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
import androidx.recyclerview.widget.LinearLayoutManager
import app.filter2.ClickBinder
import com.pelvotec.R
import com.pelvotec.ui.SubFragment
import kotlinx.coroutines.launch
import selectbinding.TicketSelectGiftBinding
import app.tickets.AdapterType
import app.tickets.GiftSelectHandler
import app.tickets.LoadingState
import app.tickets.TicketSelectAdapter
import app.tickets.EcouponViewModel

class TicketSelectGiftFragment: SubFragment() {

    lateinit var viewModel: EcouponViewModel

    var binding: TicketSelectGiftBinding?=null
    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var selectAdapter: TicketSelectAdapter

    override fun actionTitle(): String { return "選取欲轉贈之票券" }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_ticket_select_gift, container, false)
        binding = TicketSelectGiftBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[EcouponViewModel::class.java]
        viewModel.giftOptionsState.observe(viewLifecycleOwner, FunctionObserver(20, GiftSelectHandler(this, 0)))
        selectAdapter = TicketSelectAdapter(AdapterType.TYPE_SELECT, GiftSelectHandler(this, 1))
        binding!!.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = selectAdapter
        }
        ClickBinder.onClick(GiftSelectHandler(this, 2), binding!!.nextStep)
        // A missing "sort_type" argument falls back to "0".
        val type = arguments?.getString("sort_type")?:"0"
        // postValue queues LoadingState onto the main thread rather than setting it at once; the
        // observer above receives it once the view lifecycle is started.
        viewModel.giftOptionsState.postValue(LoadingState)
        // Runs in viewModelScope, so the request keeps going if the view is destroyed and stops
        // only when the view model is cleared.
        viewModel.viewModelScope.launch {
            viewModel.giftOptions(type)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun trackingCode() {
        AppUiHelper.trackScreenView("All_Life_Ticket_優惠券轉贈_選取欲轉贈之票券", null)
    }

}
