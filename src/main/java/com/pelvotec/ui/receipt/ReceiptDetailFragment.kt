/*
 * Shows one receipt's details and its donation options. onViewCreated reads the receipt fields
 * from the fragment arguments and picks the bottom notice by whether the receipt is electronic. It
 * then launches two independent loads on a fragment-scoped DonationViewModel, one for the receipt
 * detail and one for the donation list. The results arrive through LiveData observed with
 * viewLifecycleOwner, so the observers stop when the view is destroyed.
 */
package com.pelvotec.ui.receipt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import app.analytics.AppUiHelper
import app.adapter.FunctionObserver
import app.databinding.FragmentReceiptDetailBinding
import app.handler.FunctionAdapter
import app.receipt.ReceiptDetailBinder
import app.tasks.LiveDataObserver
import app.receipt.DonationViewModel

import com.pelvotec.ui.SubFragment

import kotlinx.coroutines.launch

class ReceiptDetailFragment : SubFragment() {

    private var _binding: FragmentReceiptDetailBinding? = null

    /**
     * Public, unlike in sibling fragments, and it throws outside the view's lifetime.
     */
    val binding get() = _binding!!

    var isWinning: Boolean = false
    private var isElectronicReceipt: Boolean = false

    lateinit var viewModel : DonationViewModel

    override fun trackingCode() {
        AppUiHelper.trackScreenView("All_Life_登入載具-Menu-Rec_Detail", null)
    }

    override fun actionTitle(): String {
        return "發票明細"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {


        _binding = FragmentReceiptDetailBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val invDate = arguments?.getString("IVN_DATE")
        val invNum = arguments?.getString("IVN_NUM")
        val invPrice = arguments?.getString("IVN_AMOUNT")
        val invSellerName = arguments?.getString("IVN_SELLER_NAME")
        val invWinningPrice = arguments?.getString("INV_WINNING_AMOUNT")
        // Comparing with true turns a missing arguments bundle into false instead of null.
        isWinning = arguments?.getBoolean("IS_WINING", false) == true
        isElectronicReceipt = arguments?.getBoolean("IS_ELECTRONIC_RECEIPT", false) ?: false

        binding.txtBottom.text = if (isElectronicReceipt) "若您已於財政部電子發票整合服務平台設定自動匯款金融帳戶者，中獎獎金於開獎日之次月 6 日起自動匯入該指定帳戶。\n\n若您未設定自動匯款，請至便利商店多媒體服務機列印中獎之紙本電子發票，並持該中獎紙本電子發票向郵局對獎。\n\n請於開獎後的三個月內完成領獎。\n" else "紙本發票：電子發票證明聯、傳統發票、手開發票、印出紙本的中獎載具發票。\n\n請填妥中獎發票背面之領獎人資訊，再持發票＂正本＂至指定據點兌領，持紙本發票兌一千元以上獎金，須扣千分之四印花稅。\n"


        // ViewModelProvider(this) ties the model to this fragment, so it is reused across view
        // recreation, while both loads below run again for each new view.
        viewModel = ViewModelProvider(this)[DonationViewModel::class.java]

        // Copied into vals before launching, so the coroutines capture fixed values; a missing
        // number or date becomes "".
        val electronicReceipt = isElectronicReceipt
        val invoiceNum = invNum ?: ""
        val invoiceDate = invDate ?: ""
        // In viewModelScope the load outlives the view and is cancelled only when the model is
        // cleared. No order is set between this load and the donation list load.
        viewModel.viewModelScope.launch {
            viewModel.loadReceiptDetail(electronicReceipt, invoiceNum, invoiceDate)
        }

        viewModel.viewModelScope.launch {
            viewModel.loadDonationList()
        }


        // The detail fills the page; the fragment arguments stand in for what it leaves empty.
        viewModel.receiptDetail.observe(viewLifecycleOwner, FunctionObserver(3,
            ReceiptDetailBinder(this, invSellerName ?: "", invDate, invoiceNum, invWinningPrice, invPrice ?: "")))

        // The donation units fill the spinner; picking one donates this receipt.
        viewModel.donateUnitState.observe(viewLifecycleOwner, LiveDataObserver(1, FunctionAdapter(1, this, invoiceNum)))
        // Reuses the same adapter setup with the invoice number, so donate results are handled
        // against this receipt.
        viewModel.donateState.observe(viewLifecycleOwner, LiveDataObserver(1, FunctionAdapter(1, this, invoiceNum)))
    }

    companion object {
        /** The detail of receipt [invNum] of [invDate], read from its arguments. */
        @JvmStatic
        fun newInstance(invNum: String, invDate: String, isWinning: Boolean, isElectronicReceipt: Boolean) =
            ReceiptDetailFragment().apply {
                // Only the number, the date and the two flags are stored. The amount, seller and
                // winning-amount keys read in onViewCreated therefore come back null, and the
                // binder gets "" or null for them. The keys must match the reads exactly,
                // including "IS_WINING".
                arguments = Bundle().apply {
                    putString("IVN_NUM", invNum)
                    putString("IVN_DATE", invDate)
                    putBoolean("IS_WINING", isWinning)
                    putBoolean("IS_ELECTRONIC_RECEIPT", isElectronicReceipt)
                }
            }
    }
}
