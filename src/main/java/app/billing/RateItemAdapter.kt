/*
 * Inner list adapter that shows one row per offer in infos, putting its type description in the
 * title and its offer description in the body.
 */
package app.billing

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R
import com.pelvotec.retrofit.model.bill.QueryOfferDetailInfoResponse

class RateItemAdapter : RecyclerView.Adapter<RateItemViewHolder>() {

    /**
     * Set by the outer adapter before notifyDataSetChanged, and the item count follows its size.
     */
    var infos: List<QueryOfferDetailInfoResponse.Info> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RateItemViewHolder {
        return RateItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.holder_main_contract_content_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RateItemViewHolder, position: Int) {
        val info = infos[position]

        holder.titleText.text = info.offerTypeDesc
        holder.contentText.text = info.offerDesc
    }

    override fun getItemCount(): Int = infos.size
}
