/*
 * Shows in-progress campaigns in a RecyclerView, one holder_torrolio_campaign row per entry. Each
 * row shows the campaign name as its title and the channel display name as its content. setData
 * replaces the list and redraws every row.
 */
package com.pelvotec.ui.torrolio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvotec.R
import com.pelvotec.retrofit.model.member.GetInProgressCampaignsResponse

class EarnTorroLioAdapter(
    var list: List<GetInProgressCampaignsResponse.ResponseBody> = mutableListOf()
) : RecyclerView.Adapter<EarnTorroLioAdapter.ViewHolder>() {

    /**
     * Keeps the given list reference and calls notifyDataSetChanged, so every visible row is
     * rebound and no item-level animation runs.
     */
    fun setData(list: List<GetInProgressCampaignsResponse.ResponseBody>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EarnTorroLioAdapter.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.holder_torrolio_campaign, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position comes from RecyclerView and stays within 0 until getItemCount.
        val item = list[position]

        holder.title.text = item.campaignName
        holder.content.text = item.channelDisplayName
    }

    /**
     * Looks up both text views once per holder, so binding only sets text.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val title: TextView = itemView.findViewById(R.id.title)
        val content: TextView = itemView.findViewById(R.id.content)
    }
}
