/*
 * Builds the contract screen, which has two tabs, three link buttons and the masked phone number.
 * onCreateView sets binding, onViewCreated uses it and onDestroyView clears it, so the view is
 * only touched between those calls. Tab clicks go through ClickBinder. LiveData from an
 * activity-scoped ContractViewModel and a fragment-scoped BillDetailViewModel is routed into
 * observers that share one MainContractAdapter and one contracts holder. Every observer is tied to
 * viewLifecycleOwner, so each new view gets a fresh set and an old set never outlives its view.
 */
package com.pelvotec.ui.mycontract

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.analytics.AppUiHelper
import app.billing.BillDetailViewModel
import app.billing.ContractFragmentCallback
import app.billing.ContractFragmentClickListener
import app.billing.MainContractAdapter
import app.coffee.ClickActionHandler
import app.config.AppUtils
import app.config.SessionState
import app.databinding.FragmentMyContractBinding
import app.filter2.ClickBinder
import app.home.ClickDispatcher
import app.home.ContractViewModel
import app.tasks.ClickHandler3
import app.tasks.LiveDataObserver
import com.pelvotec.R
import com.pelvotec.ui.SubFragment
import kotlin.jvm.internal.Ref

class MyContractFragment : SubFragment() {

    var binding: FragmentMyContractBinding? = null
    var allowChangeContract = false
    var isChangeContractMember = false
    var isRefreshing = false
    var isActive = false

    lateinit var viewModel: ContractViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_my_contract, container, false).also {
            binding = FragmentMyContractBinding.bind(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Non-null here because onCreateView always assigns binding before onViewCreated runs; the
        // local copy avoids repeating the null assertion on every use below.
        val binding = binding!!

        ClickBinder.bindClick(ContractFragmentCallback(this, 0), binding.firstTab)

        ClickBinder.bindClick(ContractFragmentCallback(this, 2), binding.secondTab)

        binding.webLinkButton.setOnClickListener(ContractFragmentClickListener(this, 0))

        binding.projectSubsidyButton.setOnClickListener(ContractFragmentClickListener(this, 1))

        binding.digitalServiceButton.setOnClickListener(ContractFragmentClickListener(this, 2))

        // The same masked number fills both the main and the added contract headers.
        binding.mainContractMsisdn.text = AppUtils.maskPhone(SessionState.msisdn2)
        binding.addedContractMsisdn.text = AppUtils.maskPhone(SessionState.msisdn2)

        // Activity scope means the instance is shared with other fragments of the same activity,
        // including MyContractRateFragment, and it survives this fragment's view being recreated.
        viewModel =
            ViewModelProvider(requireActivity()).get(ContractViewModel::class.java)
        // Fragment scope gives this fragment its own BillDetailViewModel, separate from the one
        // MyContractRateFragment creates for itself.
        val contractViewModel = ViewModelProvider(this).get(BillDetailViewModel::class.java)

        val adapter = MainContractAdapter()

        // The adapter starts with an empty list, name and detail list, so it is valid before any
        // LiveData emits.
        adapter.contracts = arrayListOf()
        adapter.rateName = ""
        adapter.offerDetailLists = emptyList<Any>()

        // Shared between the services and notice observers
        val contracts = Ref.ObjectRef<ArrayList<Any?>>()
        // The holder is passed instead of the list itself, so a handler that puts a new list in
        // element is seen by the other handler holding the same Ref.
        contracts.element = arrayListOf()

        viewModel.servicesLiveData.observe(
            viewLifecycleOwner,
            LiveDataObserver(20, ClickActionHandler(this, contracts, adapter, contractViewModel))
        )

        viewModel.noticeLiveData.observe(
            viewLifecycleOwner,
            LiveDataObserver(20, ContractFragmentCallback(this, 3))
        )

        viewModel.memberInfoLiveData.observe(
            viewLifecycleOwner,
            LiveDataObserver(20, ContractFragmentCallback(this, 4))
        )

        // This observer receives both the adapter and the shared contracts holder, so data from
        // the fragment-scoped model lands in the same list the services observer fills.
        contractViewModel.noticeDataView.observe(
            viewLifecycleOwner,
            LiveDataObserver(20, ClickHandler3(adapter, contracts, contractViewModel, 22))
        )

        contractViewModel.tabDataView.observe(
            viewLifecycleOwner,
            LiveDataObserver(20, ClickDispatcher(19, this, adapter))
        )

        contractViewModel.selectedTabView.observe(
            viewLifecycleOwner,
            LiveDataObserver(20, ClickDispatcher(17, this, contractViewModel))
        )

        contractViewModel.loadingDataView.observe(
            viewLifecycleOwner,
            LiveDataObserver(20, ContractFragmentCallback(this, 1))
        )

        // Open the added-contract tab when the fragment is started with TAB=vasagreement
        if (arguments?.getString("TAB") == "vasagreement") {
            // This runs after every observer is attached, so any data the tab handler triggers
            // already has a receiver. A missing argument or any other value leaves the default
            // tab.
            binding.secondTab.performClick()
        }
    }

    override fun actionTitle(): String {
        return "我的合約"
    }

    /**
     * The screen name is the carrier type name with "_Contract" appended, e.g. a name X gives
     * "X_Contract".
     */
    override fun trackingCode() {
        AppUiHelper.trackScreenView("${AppUiHelper.getCarrierTypeName()}_Contract", null)
    }
}
