/*
 * Lists offer details, one row per QueryOfferDetailInfoResponse.Info, showing its offerTypeDesc as
 * the title and its offerDesc as the content in an ItemViewHolder.
 */
package app.billing

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelvotec.R
import com.pelvotec.retrofit.model.bill.QueryOfferDetailInfoResponse

class ContractOfferAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Must hold a List of Info before the adapter is attached; null or any other type makes
     * getItemCount or binding throw on the cast.
     */
    var items: Any? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.holder_main_contract_content_item, parent, false)
        )

    override fun getItemCount(): Int = (items as List<*>).size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ItemViewHolder

        val info = (items as List<*>)[position] as QueryOfferDetailInfoResponse.Info
        holder.title.text = info.offerTypeDesc
        holder.content.text = info.offerDesc
    }
}
