/*
 * Looks up, once per inflated row, every view that MainContractAdapter binds for a contract card,
 * so binding and the click listeners read them as fields instead of searching the view tree.
 */
package app.billing

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.pelvotec.R

/** 主合約 item_layout . */

class MainContractViewHolder(view: View): RecyclerView.ViewHolder(view) {
    /**
     * mainContractLayout and noContractLayout are shown one at a time, chosen by whether the
     * contract name contains 查無.
     */
    val mainContractLayout = view.findViewById<ConstraintLayout>(R.id.main_contract_layout)
    val benefitLayout = view.findViewById<ConstraintLayout>(R.id.benefit_layout)
    val noContractLayout = view.findViewById<ConstraintLayout>(R.id.no_contract_layout)
    val myContract = view.findViewById<TextView>(R.id.my_contract)
    val contractDuration = view.findViewById<TextView>(R.id.contract_duration)
    val titlePriceLimit = view.findViewById<TextView>(R.id.title_price_limit)
    val priceLimit = view.findViewById<TextView>(R.id.price_limit)
    /**
     * Typed as a plain View, since only its visibility is changed.
     */
    val priceLimitDivider = view.findViewById<View>(R.id.price_limit_divider)
    val discountDetailBtn = view.findViewById<TextView>(R.id.discount_detail_btn)
    val rateDetailBtn = view.findViewById<TextView>(R.id.rate_detail_btn)
    val hintText = view.findViewById<TextView>(R.id.hint_text)
    /**
     * Hosts the nested offer list; the adapter sets a new adapter and layout manager on it at each
     * bind.
     */
    val benefitRecyclers = view.findViewById<RecyclerView>(R.id.benefit_recyclers)
    val detailLayout = view.findViewById<ConstraintLayout>(R.id.detail_layout)
    val contractHeaderText = view.findViewById<TextView>(R.id.contract_header_text)
    val currentBillBtn = view.findViewById<TextView>(R.id.current_bill_btn)
    /**
     * Bound through ClickBinder rather than setOnClickListener, unlike the other buttons of the
     * card.
     */
    val noContractRateDetailBtn = view.findViewById<TextView>(R.id.no_contract_rate_detail_btn)
    val currentRateText = view.findViewById<TextView>(R.id.current_rate_text)

}
