/*
 * Shows a list of ServiceSubModel entries as a horizontal row inside one parent list item,
 * delegating each entry's display and clicks to FourButtonAdapter.
 */
package com.pelvotec.ui.circle

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R
import com.pelvotec.ui.service.ServiceSubModel

class FourButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerview)
    /**
     * Each bind sets a fresh horizontal layout manager and a new adapter over data, replacing
     * whatever the recycled holder showed before.
     */
    fun bind(data: List<ServiceSubModel>){
        val ctx = itemView.context
        recyclerView.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = FourButtonAdapter(data)
    }
}
