/*
 * Shows one card per ContractModel, and for each card builds a nested ContractOfferAdapter from
 * the offer group at the same index. Callers set the contracts through setContract, set
 * offerDetailLists and rateName, then call refresh; binding reads all three, so binding before
 * they are set throws. The first card is the current contract with details and price limit
 * visible, and later cards are other valid contracts with those hidden. Each bind also attaches
 * the button listeners, because holders are reused across positions.
 */
package app.billing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.filter2.ClickBinder
import app.home.ClickDispatcher
import app.home.ContractModel

import com.pelvotec.R
import com.pelvotec.retrofit.model.bill.QueryOfferDetailInfoResponse

import io.privonor.utils.widget.notification.ClickActionListener

class MainContractAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Copied from the list passed to setContract, so later changes to the caller's list do not
     * alter the rows; getItemCount reads it, so it must be set before the adapter is laid out.
     */
    lateinit var contracts: ArrayList<ContractModel>

    /**
     * Expected to be a List whose entry at index i is the list of offer Info for contract i; when
     * it is shorter, the later contracts get no offers.
     */
    var offerDetailLists: Any? = null

    /**
     * Shown on every card and passed to both rate-detail click handlers.
     */
    lateinit var rateName: String

    /** Shows [list] in place of the current rows, once [refresh] is called. */
    fun setContract(list: List<ContractModel>) {
        contracts = ArrayList(list)
    }

    fun refresh() = notifyDataSetChanged()

    override fun getItemCount(): Int = contracts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        MainContractViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.holder_main_contract, parent, false)
        )

    override fun getItemViewType(position: Int): Int = 0

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var list: List<QueryOfferDetailInfoResponse.Info> = emptyList()
        // Example: with two offer groups and three contracts, positions 0 and 1 get their group
        // and position 2 keeps the empty list.
        if ((offerDetailLists as Collection<*>).isNotEmpty()) {
            if ((offerDetailLists as List<*>).size > position)
                list =
                    (offerDetailLists as List<*>)[position] as List<QueryOfferDetailInfoResponse.Info>
        }
        val holder1 = holder as MainContractViewHolder
        val content = contracts[position]
        val rateName = rateName
        val isEbuContract = contracts[position].getIsEbuContract()
        val hasMorePlans = contracts.size > 1

        val priceLimitDivider = holder1.priceLimitDivider
        val titlePriceLimit = holder1.titlePriceLimit
        val detailLayout = holder1.detailLayout
        val hintText = holder1.hintText
        val benefitLayout = holder1.benefitLayout
        val myContract = holder1.myContract
        val noContractLayout = holder1.noContractLayout
        val mainContractLayout = holder1.mainContractLayout
        val contractHeaderText = holder1.contractHeaderText
        val priceLimit = holder1.priceLimit

        // A contract name containing 查無, matched case-sensitively, switches the card to its
        // no-contract layout and skips the duration, price limit and offer binding.
        if (content.contractName.contains("查無", false)) {
            mainContractLayout.visibility = View.GONE
            noContractLayout.visibility = View.VISIBLE
            myContract.text = "無合約"
        } else {
            mainContractLayout.visibility = View.VISIBLE
            noContractLayout.visibility = View.GONE
            myContract.text = content.contractName
            holder1.contractDuration.text = content.getDuration()
            priceLimit.text = content.getPriceLimit()

            // EBU contracts hide the benefit section and build no nested adapter.
            if (isEbuContract) {
                benefitLayout.visibility = View.GONE
                hintText.text = "合約優惠內容請見折扣及費率詳情"
            } else {
                hintText.text = "詳情請見折扣、費率詳情,費用以帳單為主"
                benefitLayout.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
                val queryOfferAdapter = ContractOfferAdapter()
                queryOfferAdapter.items = emptyList<QueryOfferDetailInfoResponse.Info>()
                val subsidyList = ArrayList<QueryOfferDetailInfoResponse.Info>()
                // Only entries whose disSum is exactly "Y" become rows; for entries marked Y, N, Y
                // the nested list shows two rows.
                list.forEach {
                    if (it.disSum == "Y") {
                        subsidyList.add(it)
                    }
                }
                queryOfferAdapter.items = subsidyList
                queryOfferAdapter.notifyDataSetChanged()
                // A fresh layout manager and adapter are set on each bind, replacing whatever the
                // reused holder's recycler showed before.
                val mRecyclers = holder1.benefitRecyclers
                mRecyclers.layoutManager = LinearLayoutManager(mRecyclers.context)
                mRecyclers.adapter = queryOfferAdapter
                mRecyclers.isNestedScrollingEnabled = false
            }
        }

        // The header text shows only when there are two or more contracts.
        contractHeaderText.visibility = if (hasMorePlans) View.VISIBLE else View.GONE
        // Position decides the role: position 0 shows the detail layout and price limit under
        // 目前合約, and any other position shows 效期中合約 with them hidden.
        if (position == 0) {
            detailLayout.visibility = View.VISIBLE
            contractHeaderText.text = "目前合約"
            titlePriceLimit.visibility = View.VISIBLE
            priceLimit.visibility = View.VISIBLE
            priceLimitDivider.visibility = View.VISIBLE
        } else {
            detailLayout.visibility = View.GONE
            contractHeaderText.text = "效期中合約"
            titlePriceLimit.visibility = View.GONE
            priceLimit.visibility = View.GONE
            // INVISIBLE rather than GONE keeps the divider's space in the layout, unlike the price
            // limit views.
            priceLimitDivider.visibility = View.INVISIBLE
        }

        // Listeners are set on every bind because the holder may have been reused for another
        // position.
        holder1.discountDetailBtn.setOnClickListener(
            ContractHolderClickListener(holder1, 0)
        )
        holder1.rateDetailBtn.setOnClickListener(ClickActionListener(2, holder1, rateName))
        holder1.currentBillBtn.setOnClickListener(
            ContractHolderClickListener(holder1, 1)
        )
        val noContractRateDetailBtn = holder1.noContractRateDetailBtn
        ClickBinder.bindClick(ClickDispatcher(20, holder1, rateName), noContractRateDetailBtn)
        holder1.currentRateText.text = rateName
    }
}
