package com.pelvotec.ui.paytaipei

import app.analytics.AppUiHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.ViewModelProvider
import app.databinding.PayTaipeiMedicalBinding
import app.filter2.ClickBinder
import app.home.ClickDispatcher
import app.payment.CommonViewModel
import app.payment.FeeQueryState
import app.payment.HospitalSelectViewModel
import app.payment.MedicalAmountWatcher
import app.payment.PayTaipeiMedicalLambda
import app.payment.PaymentType
import app.payment.SearchType
import com.pelvotec.R
import com.pelvotec.ui.SubFragment

/**
 * Medical fee screen of the city hospital: the national ID, the hospital and the date make the fee
 * query; scanning a bill, the payment details and the hospital's service line are offered beside
 * it. A found fee opens the fee list (PayTaipeiMedicalLambda kind 5).
 */
class PayTaipeiMedicalFragment : SubFragment() {

    override fun actionTitle(): String? {
        return "醫療費"
    }

    /** Set in onCreateView and cleared in onDestroy; the handlers read it with !!. */
    var binding: PayTaipeiMedicalBinding? = null

    lateinit var viewModel: HospitalSelectViewModel
    lateinit var commonViewModel: CommonViewModel
    lateinit var paymentModel: FeeQueryState

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_pay_taipei_medical, container, false)
        binding = PayTaipeiMedicalBinding.bind(view)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        paymentModel = FeeQueryState().apply {
            searchType = SearchType.USER_SEARCH
            scanType = PaymentType.MEDICAL_FEE
        }
        viewModel = ViewModelProvider(this)[HospitalSelectViewModel::class.java]
        commonViewModel = ViewModelProvider(this)[CommonViewModel::class.java]

        // Kind 5 shows the loading panel, an error, or opens the fee list; kind 4 maps the picked
        // position to the hospital code.
        commonViewModel.state.observe(viewLifecycleOwner) { PayTaipeiMedicalLambda(this, 5).invoke(it) }
        viewModel.selectedHospitalReadOnly.observe(viewLifecycleOwner) { PayTaipeiMedicalLambda(this, 4).invoke(it) }

        binding!!.run {
            hospitalSpinner.adapter = ArrayAdapter(
                requireContext(),
                android.R.layout.simple_spinner_dropdown_item,
                viewModel.hospitals.map { it.name }
            )
            hospitalSpinner.setSelection(viewModel.selectedHospital.value ?: 0)
            hospitalSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
                    viewModel.selectedHospital.value = position
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
            idEditText.addTextChangedListener(MedicalAmountWatcher(idEditText, this@PayTaipeiMedicalFragment))
            // Kind 26 opens the date picker, which writes the date back through MedicalFeeHolder.
            ClickBinder.bind(ClickDispatcher(26, this@PayTaipeiMedicalFragment, dateView), dateView)
            ClickBinder.bind(PayTaipeiMedicalLambda(this@PayTaipeiMedicalFragment, 2), queryButton)
            ClickBinder.bind(PayTaipeiMedicalLambda(this@PayTaipeiMedicalFragment, 1), scanButton)
            ClickBinder.bind(PayTaipeiMedicalLambda(this@PayTaipeiMedicalFragment, 3), detailButton)
            ClickBinder.bind(PayTaipeiMedicalLambda(this@PayTaipeiMedicalFragment, 0), serviceButton)
        }
        updateQueryButtonState()
    }

    /** The query needs the national ID, a date and a hospital (the no-hospital entry has no code). */
    fun updateQueryButtonState() {
        binding?.queryButton?.isEnabled = paymentModel.idNumber.isNotEmpty() &&
            paymentModel.selectedDate.isNotEmpty() && paymentModel.hospitalCode.isNotEmpty()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun trackingCode() {
        AppUiHelper.trackScreenView("All_Member_台北市生活繳費_醫療費_前往繳費", null)
    }
}
