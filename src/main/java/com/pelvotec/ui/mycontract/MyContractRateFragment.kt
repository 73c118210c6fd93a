/*
 * Shows the rate-plan detail: the masked phone number, a change-rate button and a RecyclerView of
 * rate groups fed by RateGroupAdapter. It marks the rate-plan tab as selected on its own
 * BillDetailViewModel, then observes that model's notice, tab data and selected-tab LiveData. It
 * also observes the status of the activity-scoped ContractViewModel. A load is started only when
 * that status has no value yet, so data an earlier screen already loaded is reused.
 */
package com.pelvotec.ui.mycontract

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.action.ActionClickListener
import app.analytics.AppUiHelper
import app.billing.BillDetailViewModel
import app.billing.RateFragmentCallback
import app.billing.RateGroupAdapter
import app.billing.RateStateObserver
import app.billing.RateTextObserver
import app.billing.ReceiptViewHolder
import app.config.AppUtils
import app.config.SessionState
import gift.GiftConfirmBinding
import app.home.ContractViewModel
import app.tasks.LiveDataObserver
import com.pelvotec.R
import com.pelvotec.ui.SubFragment

class MyContractRateFragment : SubFragment() {
    var binding: GiftConfirmBinding? = null
    lateinit var contractViewModel: BillDetailViewModel
    lateinit var mainViewModel: ContractViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_my_contract_rate_detail, container, false).also {
            binding = GiftConfirmBinding.bind(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mainViewModel = ViewModelProvider(requireActivity())[ContractViewModel::class.java]

        contractViewModel = ViewModelProvider(this
        )[BillDetailViewModel::class.java]

        // postValue applies later on the main thread. RateTextObserver, attached below, still
        // receives it because LiveData hands the latest value to each new active observer.
        contractViewModel.selectedTabView.postValue(ReceiptViewHolder.RatePlanTabViewHolder)

        contractViewModel.noticeDataView.observe(
            viewLifecycleOwner,
            LiveDataObserver(21, RateFragmentCallback(this, 0))
        )

        val adapter = RateGroupAdapter()
        // The adapter starts with no groups until tabDataView delivers data through
        // RateStateObserver.
        adapter.groups = arrayListOf()

        contractViewModel.tabDataView.observe(
            viewLifecycleOwner,
            RateStateObserver(this, adapter)
        )
        contractViewModel.selectedTabView.observe(viewLifecycleOwner, RateTextObserver(this))

        //init RecyclerView
        binding!!.rateRecyclerview.setLayoutManager(LinearLayoutManager(requireContext()))
        binding!!.rateRecyclerview.setAdapter(adapter)
        // This keeps the list from taking part in nested scrolling with an enclosing scrolling
        // parent.
        binding!!.rateRecyclerview.isNestedScrollingEnabled = false

        mainViewModel.mutableStatus.observe(
            viewLifecycleOwner,
            LiveDataObserver(21, RateFragmentCallback(this, 1))
        )
        // The model outlives this fragment, so returning to the screen does not reload once a
        // status exists.
        if (mainViewModel.mutableStatus.value == null) mainViewModel.load(false)

        binding!!.msisdnText.text = AppUtils.maskPhone(SessionState.msisdn2)
        binding!!.changeRateBtn.setOnClickListener(ActionClickListener(this, 17))
    }

    override fun actionTitle(): String {
        return "費率詳情"
    }

    override fun trackingCode() {
        // Uses a fixed screen name, with no carrier prefix as in MyContractFragment.
        AppUiHelper.trackScreenView("費率詳情", null)
    }
}
