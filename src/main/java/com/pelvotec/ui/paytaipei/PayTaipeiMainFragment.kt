package com.pelvotec.ui.paytaipei

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.analytics.AppUiHelper
import app.databinding.PayTaipeiMainBinding
import app.filter2.ClickBinder
import app.payment.CommonViewModel
import app.payment.FeeQueryState
import app.payment.MainFragmentCallback
import app.payment.MainFragmentHandler
import app.payment.MenuItemsCoroutine
import app.payment.PaymentStepViewModel
import app.payment.PaymentType
import app.payment.SearchType
import app.payment.TandCStatusCoroutine
import com.pelvotec.R
import com.pelvotec.ui.SubFragment
import kotlinx.coroutines.launch

/**
 * The PayTaipei main page (opened from the member menu with the INTENT_ACTION/INTENT_PARAMETER
 * arguments): it checks the wallet terms first (MainFragmentCallback kind 0 on the step-one
 * states: a member who has not accepted them sees the terms banner, whose start button confirms
 * them), loads the fee menu cards (MainFragmentHandler mode 3 on step two), and opens the fee
 * pages from the cards and buttons (MainFragmentHandler's other modes).
 */
class PayTaipeiMainFragment : SubFragment() {

    override fun actionTitle(): String? {
        return "台北市生活繳費"
    }

    lateinit var binding: PayTaipeiMainBinding
    lateinit var viewModel: PaymentStepViewModel
    lateinit var commonViewModel: CommonViewModel

    /** The fee that a found fee (MainFragmentHandler mode 0) hands to the fee list. */
    val paymentModel: FeeQueryState = FeeQueryState().apply {
        searchType = SearchType.TOKEN
        scanType = PaymentType.SCAN
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PayTaipeiMainBinding.bind(inflater.inflate(R.layout.fragment_pay_taipei_main, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[PaymentStepViewModel::class.java]
        commonViewModel = ViewModelProvider(this)[CommonViewModel::class.java]

        viewModel.stepOneReadOnly.observe(viewLifecycleOwner) { MainFragmentCallback(0, this).invoke(it) }
        viewModel.stepTwoReadOnly.observe(viewLifecycleOwner) { MainFragmentHandler(this, 3).invoke(it) }
        commonViewModel.state.observe(viewLifecycleOwner) { MainFragmentHandler(this, 0).invoke(it) }

        binding.run {
            // The menu card ids follow PaymentType's order (101 water, 102 local tax, 103 tuition,
            // 104 medical, 105 zoo); the handler's modes open those pages.
            ClickBinder.bind(MainFragmentHandler(this@PayTaipeiMainFragment, 9), cardLayout24)
            ClickBinder.bind(MainFragmentHandler(this@PayTaipeiMainFragment, 10), cardLayout5)
            ClickBinder.bind(MainFragmentHandler(this@PayTaipeiMainFragment, 11), cardLayout20)
            ClickBinder.bind(MainFragmentHandler(this@PayTaipeiMainFragment, 1), cardLayout10)
            ClickBinder.bind(MainFragmentHandler(this@PayTaipeiMainFragment, 2), cardLayout28)
            ClickBinder.bind(MainFragmentHandler(this@PayTaipeiMainFragment, 6), scanButton)
            ClickBinder.bind(MainFragmentHandler(this@PayTaipeiMainFragment, 5), detailButton)
            ClickBinder.bind(MainFragmentHandler(this@PayTaipeiMainFragment, 8), introButton)
            ClickBinder.bind(MainFragmentHandler(this@PayTaipeiMainFragment, 4), cardBanner17.startButton)
            ClickBinder.bind(MainFragmentCallback(1, this@PayTaipeiMainFragment), cardBanner17.closeButton)
        }

        viewLifecycleOwner.lifecycleScope.launch { TandCStatusCoroutine(0, viewModel).run() }
        viewLifecycleOwner.lifecycleScope.launch { MenuItemsCoroutine(viewModel).run() }
    }

    override fun trackingCode() {
        AppUiHelper.trackScreenView("All_Member_台北市生活繳費", null)
    }

    companion object {
        /**
         * The terms are settled (accepted now or before), so the terms banner goes. The only opener
         * (the member menu) passes empty INTENT_ACTION/INTENT_PARAMETER arguments, so there is no
         * launch action to carry out.
         */
        @JvmStatic
        fun handleLaunchArguments(fragment: PayTaipeiMainFragment) {
            fragment.binding.cardBanner17.rootLayout.visibility = View.GONE
        }
    }
}
