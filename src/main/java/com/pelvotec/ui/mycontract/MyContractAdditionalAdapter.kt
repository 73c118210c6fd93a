/*
 * Shows a read-only list of contracts, one row per ContractModel, with each row filling four text
 * fields from the model: name, duration, price limit and discount. Callers replace the whole list
 * through setAddedContracts, which redraws every row.
 */
package com.pelvotec.ui.mycontract

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvotec.R
import com.pelvotec.ui.main.ContractModel

class MyContractAdditionalAdapter(private var list: List<ContractModel> = emptyList()) :
    RecyclerView.Adapter<MyContractAdditionalAdapter.ViewHolder>() {

    /**
     * Keeps the given list itself rather than a copy, and refreshes all rows at once because no
     * per-item change is worked out.
     */
    fun setAddedContracts(list: List<ContractModel>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.holder_added_contract, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looks up each TextView again on every bind instead of caching the views in the holder.
         */
        fun bind(contractModel: ContractModel) {
            itemView.findViewById<TextView>(R.id.added_contract_title).text = contractModel.contractName
            itemView.findViewById<TextView>(R.id.added_contract_duration).text = contractModel.duration
            itemView.findViewById<TextView>(R.id.added_contract_limit).text = contractModel.priceLimit
            itemView.findViewById<TextView>(R.id.added_contract_discount).text = contractModel.discount
        }
    }
}
