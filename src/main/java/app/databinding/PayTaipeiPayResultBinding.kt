package app.databinding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/** The views of the payment result page that PayTaipeiPayResultFragment fills, by their ids' names. */
class PayTaipeiPayResultBinding(
    val root: ConstraintLayout,
    val backBtn: TextView,
    val dateDivider: View,
    val dateText: TextView,
    val dateTitle: TextView,
    val detailBtn: TextView,
    val failAmountText: TextView,
    val failLayout: ConstraintLayout,
    val failRecyclerView: RecyclerView,
    val failTitle: TextView,
    val finalPriceDivider: View,
    val finalPriceText: TextView,
    val finalPriceTitle: TextView,
    val payMethodDivider: View,
    val payMethodText: TextView,
    val payMethodTitle: TextView,
    val payablePriceDivider: View,
    val payablePriceText: TextView,
    val payablePriceTitle: TextView,
    val redeemFeeDivider: View,
    val redeemFeeText: TextView,
    val redeemFeeTitle: TextView,
    val redeemLayout: ConstraintLayout,
    val resultTitleText: TextView,
    val serviceFeeDivider: View,
    val serviceFeeText: TextView,
    val serviceFeeTitle: TextView,
    val successAmountText: TextView,
    val successLayout: ConstraintLayout,
    val successRecyclerView: RecyclerView,
    val successTitle: TextView,
)
