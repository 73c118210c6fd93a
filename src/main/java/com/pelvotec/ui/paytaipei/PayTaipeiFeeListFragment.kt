package com.pelvotec.ui.paytaipei

import app.analytics.AppUiHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ItemListAdapter
import app.config.AppUtils
import app.databinding.PayTaipeiFeeListBinding
import app.filter2.ClickBinder
import app.payment.CommonViewModel
import app.payment.FeeListClickHandler
import app.payment.FeeQueryState
import app.payment.FeeSearchTextWatcher
import app.payment.InvoiceViewModel
import app.payment.PaymentType
import app.web.WebLaunchHelper
import com.pelvotec.EServiceUrlMap
import com.pelvotec.R
import com.pelvotec.ui.SubFragment

/**
 * The fees a query or scan found (the FeeQueryState under "PAYMENT_MODEL"): the bills with their
 * subtotal and service fee, the member's payment method, the phone barcode carrier of water fees,
 * the star coins to redeem and the total to pay. FeeListClickHandler runs its states and clicks.
 */
class PayTaipeiFeeListFragment : SubFragment() {

    override fun actionTitle(): String? {
        return "繳費"
    }

    /** Set in onCreateView and cleared in onDestroy; the handlers read it with !!. */
    var binding: PayTaipeiFeeListBinding? = null

    lateinit var paymentModel: FeeQueryState
    lateinit var viewModel: InvoiceViewModel
    lateinit var commonViewModel: CommonViewModel

    /**
     * Set when the member leaves for the payment method settings; the method is then reloaded on
     * return, and a credit card still missing is prompted for (FeeListClickHandler kind 0).
     */
    var paymentStarted = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_pay_taipei_fee_list, container, false)
        binding = PayTaipeiFeeListBinding.bind(view)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every opener passes the model under "PAYMENT_MODEL"; without it the cast throws.
        paymentModel = arguments?.getSerializable("PAYMENT_MODEL") as FeeQueryState
        viewModel = ViewModelProvider(this)[InvoiceViewModel::class.java]
        commonViewModel = ViewModelProvider(this)[CommonViewModel::class.java]

        binding!!.run {
            feeList.layoutManager = LinearLayoutManager(requireContext())
            // Any view type past 3 is the fee row (CustomFindFeeDetail).
            feeList.adapter = ItemListAdapter(4).apply { items = paymentModel.feeItems.filterNotNull() }
            subtotalText.text = "$ " + AppUtils.formatThousands(paymentModel.subtotal)
            serviceFeeText.text = "$ " + AppUtils.formatThousands(paymentModel.totalFee)
            totalAmountText.text = "$ " + AppUtils.formatThousands(paymentModel.grandTotal)
            // Only water fees take a phone barcode carrier here.
            carrierLayout.visibility = if (paymentModel.scanType == PaymentType.WATER_FEE) View.VISIBLE else View.GONE
            carrierInput.addTextChangedListener(FeeSearchTextWatcher(this@PayTaipeiFeeListFragment, 0))
            torrolioInput.addTextChangedListener(FeeSearchTextWatcher(this@PayTaipeiFeeListFragment, 1))
            ClickBinder.bind(FeeListClickHandler(this@PayTaipeiFeeListFragment, 10), payMethodSetButton)
            ClickBinder.bind(FeeListClickHandler(this@PayTaipeiFeeListFragment, 11), confirmButton)
            ClickBinder.bind(FeeListClickHandler(this@PayTaipeiFeeListFragment, 12), torrolioCheck)
        }

        viewModel.billingWayState.observe(viewLifecycleOwner) { FeeListClickHandler(this, 0).invoke(it) }
        viewModel.invoiceEnabledState.observe(viewLifecycleOwner) { FeeListClickHandler(this, 6).invoke(it) }
        viewModel.feeResultState.observe(viewLifecycleOwner) { FeeListClickHandler(this, 7).invoke(it) }
        viewModel.canSubmit.observe(viewLifecycleOwner) { FeeListClickHandler(this, 8).invoke(it ?: false) }
        commonViewModel.feeResult.observe(viewLifecycleOwner) { FeeListClickHandler(this, 9).invoke(it) }

        viewModel.load(paymentModel.scanType)
    }

    override fun onResume() {
        super.onResume()
        // Back from the payment method settings: load the method again.
        if (paymentStarted) viewModel.load(paymentModel.scanType)
    }

    /** Opens the payment method settings; the method is loaded again on return. */
    fun payMethodActionClick() {
        paymentStarted = true
        AppUtils.addFragment(requireActivity(), WebLaunchHelper.createWebFragment(EServiceUrlMap.PAYMENT_TOOL_PROMPT.webUrl))
    }

    /**
     * Paying needs a payment method (its updateId is kept in payerName), a valid star coin amount,
     * and for water fees a phone barcode.
     */
    fun updateConfirmButton() {
        val binding = binding ?: return
        val hasMethod = paymentModel.payerName.isNotEmpty()
        val hasCarrier = paymentModel.scanType != PaymentType.WATER_FEE || paymentModel.carrierId.isNotEmpty()
        binding.confirmButton.isEnabled = hasMethod && hasCarrier && viewModel.canSubmit.value == true
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun trackingCode() {
        AppUiHelper.trackScreenView("All_Member_台北市生活繳費_繳費", null)
    }
}
