/*
 * Outer list adapter that shows one section per offer group, each with a header and its own nested
 * list of rate items. updateGroups rebuilds groups from a flat offer list and refreshes the whole
 * list. onBindViewHolder picks the header from the first item's displayGroup and hands the group
 * to a new RateItemAdapter.
 */
package app.billing

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R
import com.pelvotec.retrofit.model.bill.QueryOfferDetailInfoResponse

class RateGroupAdapter : RecyclerView.Adapter<RateGroupViewHolder>() {

    /**
     * After updateGroups, holds only non-empty groups, in discount, voice, SMS order.
     */
    var groups: ArrayList<List<QueryOfferDetailInfoResponse.Info>> = ArrayList()

    // Splits the offer details into discount, voice and SMS groups, skipping empty ones.
    fun updateGroups(data: List<QueryOfferDetailInfoResponse.Info>) {
        val discounts = ArrayList<QueryOfferDetailInfoResponse.Info>()
        val voiceRates = ArrayList<QueryOfferDetailInfoResponse.Info>()
        val smsRates = ArrayList<QueryOfferDetailInfoResponse.Info>()
        for (info in data) {
            // Items with any other displayGroup, or a null one, are dropped.
            when (info.displayGroup) {
                "UI_DISCOUNT" -> discounts.add(info)
                "UI_RATE_VOICE" -> voiceRates.add(info)
                "UI_RATE_SMS" -> smsRates.add(info)
            }
        }
        groups.clear()
        if (discounts.isNotEmpty()) {
            groups.add(discounts)
        }
        if (voiceRates.isNotEmpty()) {
            groups.add(voiceRates)
        }
        if (smsRates.isNotEmpty()) {
            groups.add(smsRates)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RateGroupViewHolder {
        return RateGroupViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.holder_my_contract_rate_detail_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RateGroupViewHolder, position: Int) {
        val group = groups[position]

        if (group.isNotEmpty()) {
            when (group.first().displayGroup) {
                "UI_RATE_SMS" -> holder.headerText.text = "簡訊費率(元/則)"
                "UI_RATE_VOICE" -> holder.headerText.text = "語音費率(元/秒)"
                "UI_DISCOUNT" -> holder.headerText.text = "每月優惠"
            }

            // A new inner adapter and layout manager are built on every bind, so a recycled holder
            // never shows a previous group's items.
            val adapter = RateItemAdapter().apply {
                infos = group
                notifyDataSetChanged()
            }
            holder.subRecycler.apply {
                layoutManager = LinearLayoutManager(context)
                this@apply.adapter = adapter
                // Lets the outer list handle scrolling instead of the nested one.
                isNestedScrollingEnabled = false
            }
        }
    }

    override fun getItemCount(): Int = groups.size
}
