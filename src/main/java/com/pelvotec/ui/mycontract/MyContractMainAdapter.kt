/*
 * Lists a user's contracts in two row styles: plain contract rows, and rate-plan rows whose link
 * opens a web page. getItemViewType picks the style for each item from whether its rateName is
 * non-empty. onCreateViewHolder and onBindViewHolder both follow that choice, so the cast made
 * while binding matches the layout that was inflated. setContractData replaces every item and
 * addRateData appends one, so calling them in that order puts rate rows after the contract rows.
 */
package com.pelvotec.ui.mycontract

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.pelvotec.EServiceUrlMap
import com.pelvotec.R
import com.pelvotec.addFragment
import com.pelvotec.extension.setOnSingleClickListener
import com.pelvotec.ui.main.ContractModel
import com.pelvotec.ui.web.WebFragment
import com.pelvotec.util.TrackManager

class MyContractMainAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter owns this list and changes it only through setContractData and addRateData, so
     * incoming data is copied in.
     */
    private val list = mutableListOf<ContractModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // Type 0 inflates the contract layout, and any other type gets the rate-plan layout.
        if (viewType == 0) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.holder_main_contract, parent, false)
            holder = ViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.holder_main_contract_rate_plan, parent, false)
            holder = RateViewHolder(view)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> {
                (holder as ViewHolder).bind(list[position])
            }

            1 -> {
                (holder as RateViewHolder).bind(list[position])
            }
        }
    }

    /**
     * For example, a rateName of "A" gives type 1, while a null or empty rateName gives type 0 and
     * the row is drawn as a contract.
     */
    override fun getItemViewType(position: Int): Int {
        return if (list[position].rateName?.isNotEmpty() == true) {
            1
        } else {
            0
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun setContractData(data: List<ContractModel>) {
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Appends without removing earlier rate rows, so two calls add two rate rows, and a later
     * setContractData clears them all.
     */
    fun addRateData(data: ContractModel) {
        list.add(data)
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(model: ContractModel) {
            // A name containing this fixed text switches the row to the alternate group and leaves
            // the detail fields unset. Both branches set both groups because a recycled row keeps
            // the visibility from its previous item.
            if (model.contractName.contains("查無")) {
                itemView.findViewById<Group>(R.id.group).visibility = View.GONE
                itemView.findViewById<Group>(R.id.group2).visibility = View.VISIBLE
            } else {
                itemView.findViewById<Group>(R.id.group).visibility = View.VISIBLE
                itemView.findViewById<Group>(R.id.group2).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.my_contract).text = model.contractName
                itemView.findViewById<TextView>(R.id.contract_duration).text = model.duration
                itemView.findViewById<TextView>(R.id.price_limit).text = model.priceLimit
                itemView.findViewById<TextView>(R.id.discount).text = model.discount
            }
        }
    }

    class RateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The click handler is attached once per holder rather than on every bind, because it uses
         * only the link's own text and a fixed URL, never the bound model. On a click it logs a
         * tracking event and then adds a web page fragment to the hosting activity.
         */
        init {
            itemView.findViewById<TextView>(R.id.hyper_link).apply {
                paintFlags = paintFlags or android.graphics.Paint.UNDERLINE_TEXT_FLAG
                setOnSingleClickListener { view ->
                    TrackManager.event("Telecom", "CLICK", "button", text.toString(), EServiceUrlMap.POSTPAID_SCHEME.webUrl)
                    (view.context as FragmentActivity).addFragment(
                        WebFragment.newInstance(EServiceUrlMap.POSTPAID_SCHEME.webUrl)
                    )
                }
            }
        }

        fun bind(model: ContractModel) {
            itemView.findViewById<TextView>(R.id.rate_plan).text = model.rateName
        }
    }
}
