/*
 * A sub-screen that shows the masked phone number from SessionState and a list driven by
 * ContractViewModel.servicesLiveData. The view model is scoped to the activity, so data already
 * loaded there appears immediately. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.pelvotec.ui.mycontract

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.home.ClickDispatcher
import com.pelvotec.ui.SubFragment
import app.config.AppUtils
import app.config.SessionState
import databinding.FragmentMyContractDiscountDetailBinding
import app.home.ContractViewModel
import app.member.MemberListAdapter

class MyContractDiscountFragment : SubFragment() {
    private var _binding: FragmentMyContractDiscountDetailBinding? = null
    /**
     * This throws outside the view's lifetime, because _binding is cleared in onDestroyView.
     */
    val binding get() = _binding!!
    private lateinit var viewModel: ContractViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMyContractDiscountDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The number is masked by AppUtils.maskPhone before it is displayed.
        binding.msisdnText.text = AppUtils.maskPhone(SessionState.msisdn2)

        // Scoping to requireActivity() shares this instance with other screens of the same
        // activity.
        viewModel = ViewModelProvider(requireActivity()).get(ContractViewModel::class.java)

        //リスト
        // The contracts loaded for the activity are turned into discount rows (ClickDispatcher 16),
        // which also attaches the adapter; the list is empty until data arrives.
        val adapter = MemberListAdapter(1).apply { data = emptyList<Any>() }
        // The observer is bound to viewLifecycleOwner, so it is removed when the view is destroyed
        // and is not re-added twice when the view is recreated.
        viewModel.servicesLiveData.observe(viewLifecycleOwner, ClickDispatcher(16, adapter, this))
    }
    /**
     * The title is supplied to SubFragment through actionTitle.
     */
    override fun actionTitle(): String = "\u6298\u6263\u8a73\u60c5"

    override fun trackingCode() {

    }
}
