package com.pelvotec.ui.receipt

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.analytics.AppUiHelper
import app.filter2.ClickBinder
import app.receipt.WinningNumberCallback
import com.pelvotec.R
import com.pelvotec.ui.SubFragment

/**
 * The receipt lottery's winning numbers (the e-invoice menu's third entry): one period at a time, with
 * buttons to the previous and the latest period; a no-data state covers the numbers until they arrive.
 */
class ReceiptWinningNumberFragment : SubFragment() {

    /** The no-data state, an included layout with its own root. */
    class NoDataState(@JvmField val root: View)

    /** The page's views, looked up once from fragment_receipt_winning_number. */
    class Binding(val root: View) {
        val invoiceInfoText: TextView = root.findViewById(R.id.winning_invoice_info_text)
        val superPrizeText: TextView = root.findViewById(R.id.winning_super_prize_text)
        val spcPrizeText1: TextView = root.findViewById(R.id.winning_spc_prize_text_1)
        val spcPrizeText2: TextView = root.findViewById(R.id.winning_spc_prize_text_2)
        val spcPrizeText3: TextView = root.findViewById(R.id.winning_spc_prize_text_3)
        val firstPrizeText1: TextView = root.findViewById(R.id.winning_first_prize_text_1)
        val firstPrizeText2: TextView = root.findViewById(R.id.winning_first_prize_text_2)
        val firstPrizeText3: TextView = root.findViewById(R.id.winning_first_prize_text_3)
        val firstPrizeText4: TextView = root.findViewById(R.id.winning_first_prize_text_4)
        val firstPrizeText5: TextView = root.findViewById(R.id.winning_first_prize_text_5)
        val firstPrizeText6: TextView = root.findViewById(R.id.winning_first_prize_text_6)
        val firstPrizeText7: TextView = root.findViewById(R.id.winning_first_prize_text_7)
        val firstPrizeText8: TextView = root.findViewById(R.id.winning_first_prize_text_8)
        val firstPrizeText9: TextView = root.findViewById(R.id.winning_first_prize_text_9)
        val firstPrizeText10: TextView = root.findViewById(R.id.winning_first_prize_text_10)
        val sixthPrizeText1: TextView = root.findViewById(R.id.winning_sixth_prize_text_1)
        val sixthPrizeText2: TextView = root.findViewById(R.id.winning_sixth_prize_text_2)
        val sixthPrizeText3: TextView = root.findViewById(R.id.winning_sixth_prize_text_3)
        val sixthPrizeText4: TextView = root.findViewById(R.id.winning_sixth_prize_text_4)
        val sixthPrizeText5: TextView = root.findViewById(R.id.winning_sixth_prize_text_5)
        val sixthPrizeText6: TextView = root.findViewById(R.id.winning_sixth_prize_text_6)
        val noDataState = NoDataState(root.findViewById(R.id.winning_no_data))
        val lastPeriod: View = root.findViewById(R.id.winning_last_period)
        val nextPeriod: View = root.findViewById(R.id.winning_next_period)
    }

    var binding: Binding? = null
    val viewModel by lazy { ViewModelProvider(this).get(ReceiptWinningNumberViewModel::class.java) }

    override fun actionTitle() = "開獎號碼"

    override fun trackingCode() = AppUiHelper.trackScreenView("Life_載具_開獎號碼", null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = Binding(inflater.inflate(R.layout.fragment_receipt_winning_number, container, false))
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val render = WinningNumberCallback(this, 0)
        viewModel.winningNumber.observe(viewLifecycleOwner) { render(it) }
        // Kind 1 turns to the earlier period (then offers the later one), kind 2 back to the latest.
        ClickBinder.bind({ WinningNumberCallback(this, 1).invoke(null) }, binding!!.lastPeriod)
        ClickBinder.bind({ WinningNumberCallback(this, 2).invoke(null) }, binding!!.nextPeriod)
        binding!!.lastPeriod.visibility = View.VISIBLE
        binding!!.nextPeriod.visibility = View.GONE
        viewModel.getWinningReceiptNumber(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance() = ReceiptWinningNumberFragment()

        /** Shows [number] in [view]; with [highlight] its last three digits (the sixth prize's match) in red. */
        @JvmStatic
        fun setHighlightedNumber(view: TextView, number: String?, highlight: Boolean) {
            val text = number ?: ""
            if (!highlight || text.length < 3) {
                view.text = text
                return
            }
            view.text = SpannableString(text).apply {
                setSpan(ForegroundColorSpan(Color.RED), text.length - 3, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
}
