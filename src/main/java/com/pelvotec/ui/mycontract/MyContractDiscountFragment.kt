package com.pelvotec.ui.mycontract

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.pelvotec.ui.SubFragment
import app.config.AppUtils
import app.config.SessionState
import databinding.FragmentMyContractDiscountDetailBinding
import app.home.ContractViewModel
import app.member.MemberListAdapter

class MyContractDiscountFragment : SubFragment() {
    private var _binding: FragmentMyContractDiscountDetailBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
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

        // Only the masked form of the number is shown.
        binding.msisdnText.text = AppUtils.maskPhone(SessionState.msisdn2)

        // Activity scope lets this screen read discountData loaded for the activity.
        viewModel = ViewModelProvider(requireActivity()).get(ContractViewModel::class.java)

        //リスト
        MemberListAdapter(1)
            .apply {
                items = emptyList()
            }
            .also { adapter ->
                viewModel.discountData.observe(viewLifecycleOwner) {
                    // Only the first element of the pair is listed.
                    adapter.items = it.first
                    // The adapter is attached on the first emission, so the list is empty until
                    // data arrives.
                    binding.recyclerView.adapter = adapter
                }
            }
    }
    override fun actionTitle(): String = "\u6298\u6263\u8a73\u60c5"

    override fun trackingCode() {

    }
}
