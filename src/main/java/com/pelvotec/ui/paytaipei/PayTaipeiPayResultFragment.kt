/*
 * Shows the outcome of a batch of payments in a dialog. onCreateView inflates the layout and
 * gathers its views into a binding, and onViewCreated reads the serialized summary from the
 * arguments and fills that binding. The summary's success and fail counts choose the header icon
 * and a title with a coloured fail count. Its detail lists choose which result sections appear;
 * both lists use the same adapter type, but only the failed list gets a click handler. The binding
 * is created in onCreateView and cleared in onDestroy, and onViewCreated dereferences it with !!,
 * so it must run between those two.
 */
package com.pelvotec.ui.paytaipei

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.telecom.billing.MixedItemAdapter
import app.filter2.ClickBinder
import com.pelvotec.R
import app.config.AppUtils
import app.databinding.PayTaipeiPayResultBinding
import app.home.ClickDispatcher
import app.payment.PayFeeSummary
import app.payment.PayResultClickHandler
import app.payment.PaymentMethod
import app.payment.PaymentType

/**
 * Result dialog for a payment batch. It reads a PayFeeSummary from the arguments under
 * "CUSTOM_PAY_FEE_KEY" and fills the form from it in onViewCreated.
 */
class PayTaipeiPayResultFragment : DialogFragment() {
    /**
     * Every use in onViewCreated asserts this with !!, so reading it before onCreateView or after
     * onDestroy throws.
     */
    var binding: PayTaipeiPayResultBinding? = null
    var presenter: (() -> Unit)? = null
    var resultCallback: Function1<*, *>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is built, which is why it is called in
        // onCreate rather than in a later callback.
        setStyle(STYLE_NORMAL, R.style.UpdateSuccessDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_pay_taipei_pay_result, container, false)

        // Every view of the layout is required; a missing one fails with its resource name
        fun <T : View> requireChild(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(id))
                )

        // Lookups run in this order, and the first missing id throws before the binding is
        // assigned, leaving binding null.
        val backBtn: TextView = requireChild(R.id.back_btn)
        // btnLayout, payInfoLayout, scrollBaseLayout and scrollView are not passed to the binding,
        // but a layout lacking any of them still fails here.
        val btnLayout: ConstraintLayout = requireChild(R.id.btn_layout)
        val dateDivider: View = requireChild(R.id.date_divider)
        val dateText: TextView = requireChild(R.id.date_Text)
        val dateTitle: TextView = requireChild(R.id.date_title)
        val detailBtn: TextView = requireChild(R.id.detail_btn)
        val failAmountText: TextView = requireChild(R.id.fail_amount_text)
        val failLayout: ConstraintLayout = requireChild(R.id.fail_layout)
        val failRecyclerView: RecyclerView = requireChild(R.id.fail_recycler_view)
        val failTitle: TextView = requireChild(R.id.fail_title)
        val finalPriceDivider: View = requireChild(R.id.final_price_divider)
        val finalPriceText: TextView = requireChild(R.id.final_price_Text)
        val finalPriceTitle: TextView = requireChild(R.id.final_price_title)
        val payInfoLayout: ConstraintLayout = requireChild(R.id.pay_info_layout)
        val payMethodDivider: View = requireChild(R.id.pay_method_divider)
        val payMethodText: TextView = requireChild(R.id.pay_method_Text)
        val payMethodTitle: TextView = requireChild(R.id.pay_method_title)
        val payablePriceDivider: View = requireChild(R.id.payable_price_divider)
        val payablePriceText: TextView = requireChild(R.id.payable_price_Text)
        val payablePriceTitle: TextView = requireChild(R.id.payable_price_title)
        val redeemFeeDivider: View = requireChild(R.id.redeem_fee_divider)
        val redeemFeeText: TextView = requireChild(R.id.redeem_fee_Text)
        val redeemFeeTitle: TextView = requireChild(R.id.redeem_fee_title)
        val redeemLayout: ConstraintLayout = requireChild(R.id.redeem_layout)
        val resultTitleText: TextView = requireChild(R.id.result_title_text)
        val scrollBaseLayout: ConstraintLayout = requireChild(R.id.scroll_base_layout)
        val scrollView: NestedScrollView = requireChild(R.id.scroll_view)
        val serviceFeeDivider: View = requireChild(R.id.service_fee_divider)
        val serviceFeeText: TextView = requireChild(R.id.service_fee_Text)
        val serviceFeeTitle: TextView = requireChild(R.id.service_fee_title)
        val successAmountText: TextView = requireChild(R.id.success_amount_text)
        val successLayout: ConstraintLayout = requireChild(R.id.success_layout)
        val successRecyclerView: RecyclerView = requireChild(R.id.success_recycler_view)
        val successTitle: TextView = requireChild(R.id.success_title)

        // The root view must be a ConstraintLayout, or this cast throws.
        binding = PayTaipeiPayResultBinding(
            view as ConstraintLayout,
            backBtn,
            dateDivider,
            dateText,
            dateTitle,
            detailBtn,
            failAmountText,
            failLayout,
            failRecyclerView,
            failTitle,
            finalPriceDivider,
            finalPriceText,
            finalPriceTitle,
            payMethodDivider,
            payMethodText,
            payMethodTitle,
            payablePriceDivider,
            payablePriceText,
            payablePriceTitle,
            redeemFeeDivider,
            redeemFeeText,
            redeemFeeTitle,
            redeemLayout,
            resultTitleText,
            serviceFeeDivider,
            serviceFeeText,
            serviceFeeTitle,
            successAmountText,
            successLayout,
            successRecyclerView,
            successTitle
        )
        // This is the same view object that is passed first to the binding.
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the binding here rather than in onDestroyView keeps it and its views alive
        // until the fragment itself is destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments the whole block is skipped, and the layout keeps its default texts,
        // icons and visibilities.
        arguments?.let {
            // The stored value must be a PayFeeSummary; a missing key or a value of another type
            // makes this cast throw.
            val result: PayFeeSummary = it.getSerializable("CUSTOM_PAY_FEE_KEY") as PayFeeSummary

            // Any failure at all picks the fail icon, even when some payments succeeded; zero
            // failures picks the success icon, even when successCount is also zero. The icon goes
            // in the top drawable slot.
            if (result.failCount > 0) {
                binding!!.resultTitleText.setCompoundDrawablesWithIntrinsicBounds(
                    0, R.mipmap.ic_pay_taipei_pay_fail, 0, 0
                )
            } else {
                binding!!.resultTitleText.setCompoundDrawablesWithIntrinsicBounds(
                    0, R.mipmap.ic_pay_taipei_pay_success, 0, 0
                )
            }
            // result title
            run {
                val successCount = result.successCount
                val failCount = result.failCount
                var successTitle = "繳費成功"
                var failTitle = "繳費失敗"
                val finalStr: SpannableString

                // If both counts are 0, neither of the first two branches matches, so the plain
                // fail title is shown.
                if (successCount > 0 && failCount > 0) {
                    val failStr = failCount.toString()
                    val prefix = "僅有${successCount}筆${successTitle}，${failStr}筆${failTitle}"
                    // startIndex is the length of everything before the fail count. For example, 3
                    // successes and 12 failures give "僅有3筆繳費成功，12筆繳費失敗", a startIndex of 9 and an
                    // endIndex of 11, so only "12" is coloured.
                    val startIndex = "僅有${successCount}筆${successTitle}，".length
                    val endIndex = startIndex + failStr.length

                    finalStr = SpannableString(prefix)

                    val failTextColor = ForegroundColorSpan(Color.parseColor("#ef3123"))
                    // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the coloured range
                    // does not take on the colour.
                    finalStr.setSpan(failTextColor, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else if (successCount > 0) {
                    finalStr = SpannableString(successTitle)
                } else {
                    finalStr = SpannableString(failTitle)
                }

                binding!!.resultTitleText.text = finalStr
            }

            // 繳費日期時間
            binding!!.dateText.text = result.chargeTs
            // 繳費方式
            val closingMethod = PaymentMethod.METHOD_CLOSING
            // Any other payMethod leaves payMethodText with its layout text.
            if (result.payMethod == "PB") {
                binding!!.payMethodText.text = "遠傳電信帳單代收"
            } else if (result.payMethod == "CC") {
                binding!!.payMethodText.text = "信用卡"
            } else if (result.payMethod == "CLOSE") {
                // Unlike an unmatched code, CLOSE replaces the layout text with an empty string.
                binding!!.payMethodText.text = ""
            }
            // 繳費總金額
            binding!!.finalPriceText.text = AppUtils.formatThousands(result.paidAmount)
            // 手續費
            binding!!.serviceFeeText.text = AppUtils.formatThousands(result.totalFee)
            // 本次應繳
            binding!!.payablePriceText.text = AppUtils.formatThousands(result.amountDue)
            // 成功筆數
            binding!!.successTitle.text =
                if (result.successCount > 1) "繳費成功${result.successCount}筆" else "繳費成功"
            // 失敗筆數
            binding!!.failTitle.text =
                if (result.failCount > 1) "繳費失敗${result.failCount}筆" else "繳費失敗"
            // successful payments
            if (result.successCount > 0) {
                // The section shows whenever successCount is positive, but the list inside is
                // hidden separately when pendingDetails is empty, so the title can appear with no
                // rows.
                binding!!.successLayout.visibility = View.VISIBLE
                // successRecyclerView must be a RecyclerView, or this cast throws.
                val recyclerView = binding!!.successRecyclerView
                // A new layout manager and adapter are set on every onViewCreated, so a recreated
                // view gets fresh ones.
                recyclerView.layoutManager = LinearLayoutManager(requireContext()).apply {
                    orientation = RecyclerView.VERTICAL
                }
                val allItems = result.pendingDetails
                // A null handler is passed here, so success rows get no click handler from this
                // fragment.
                val adapter = MixedItemAdapter(allItems,null)
                recyclerView.adapter = adapter
                // With nested scrolling off, the list moves with the enclosing NestedScrollView
                // instead of scrolling on its own.
                recyclerView.setNestedScrollingEnabled(false)
                if (result.pendingDetails.isEmpty()) {
                    recyclerView.visibility = View.GONE
                } else {
                    recyclerView.visibility = View.VISIBLE
                }
            } else {
                binding!!.successLayout.visibility = View.GONE
            }
            // failed payments
            if (result.failedDetails.isNotEmpty()) {
                // This section depends on failedDetails rather than failCount. A positive
                // failCount with an empty list hides it, along with the fail title set above.
                binding!!.failLayout.visibility = View.VISIBLE
                val recyclerView = binding!!.failRecyclerView
                recyclerView.layoutManager = LinearLayoutManager(requireContext()).apply {
                    orientation = RecyclerView.VERTICAL
                }
                val failedItems = result.failedDetails

                // The failed rows share a PayResultClickHandler built with this fragment and code
                // 1; the back button below uses the same type with code 2.
                val handler = PayResultClickHandler(this, 1)
                val adapter = MixedItemAdapter(failedItems,handler)
                recyclerView.adapter = adapter
                recyclerView.setNestedScrollingEnabled(false)
            } else {
                // INVISIBLE keeps the section's space in the layout, whereas the empty success
                // section uses GONE and gives its space up.
                binding!!.failLayout.visibility = View.INVISIBLE
            }

            // back button
            run {
                val handler = PayResultClickHandler(this@PayTaipeiPayResultFragment, 2)
                // ClickBinder attaches code 2's handler to backBtn; what the click does is decided
                // inside PayResultClickHandler.
                ClickBinder.bind(handler, binding!!.backBtn)
            }

            // 查看繳費明細
            run {
                // The detail button's dispatcher gets the whole summary and this fragment under
                // code 27, so it can act on the same result shown here.
                val handler = ClickDispatcher(27, this@PayTaipeiPayResultFragment, result)
                ClickBinder.bind(handler, binding!!.detailBtn)
            }


            // redeemLayout
            if (result.paymentType == PaymentType.PARKING && result.redeemFlag == "Y") {
                // The redeem row appears only for parking payments whose redeemFlag is exactly
                // "Y"; the text below is built whether or not the row is shown.
                binding!!.redeemLayout.visibility = View.VISIBLE
            } else {
                binding!!.redeemLayout.visibility = View.GONE
            }
            val prefixStr = "本次折抵"
            // The amount is inserted through toString, without the thousands formatting used for
            // the other amounts, so the span below counts its raw digits.
            val redeemAmt = result.redeemAmount.toString()
            val main = prefixStr + redeemAmt + "幣"
            // 選定要字體改變顏色的範圍
            val start: Int = prefixStr.length
            // The offsets rely on redeemAmt directly following prefixStr: an amount
            // of 50 gives "本次折抵50幣" with start 4 and end 6, colouring "50".
            val end: Int = start + redeemAmt.length
            val statusStr = SpannableString(main)
            // 改顏色
            val valuesColor = ForegroundColorSpan(Color.parseColor("#D3060F"))
            // This span covers only the digits, leaving the surrounding words in the view's normal
            // text colour.
            statusStr.setSpan(valuesColor, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The styled string is set directly, so the colour span stays on the text.
            binding!!.redeemFeeText.text = statusStr
        }
    }
}
