/*
 * Shows coffee order history in a RecyclerView, one row per Result in data. Each row gets a title
 * made of the order name and cup count, a formatted date and a label for the order type.
 */
package com.pelvotec.ui.coffee

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView

import com.pelvotec.R
import app.config.dpToPx as getPx
import com.pelvotec.retrofit.model.member.GetPassOnOrderHistoryResponse
import com.pelvotec.util.CalendarUtil

class CoffeeHistoryAdapter(val data: List<GetPassOnOrderHistoryResponse.Result>) : RecyclerView.Adapter<CoffeeHistoryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.holder_coffee_history_item, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = data[position]

        // The top margin is set on every bind, not just for row 0, because a recycled holder that
        // once showed row 0 would otherwise keep its 41 margin.
        ConstraintSet().run {
            clone(holder.layout)
            setMargin(R.id.txt_date, ConstraintSet.TOP, getPx(if(position == 0) 41 else 15))
            applyTo(holder.layout)
        }

        holder.title.text = item.order_name + getQuantityString(item.quantity)
        holder.date.text = CalendarUtil.getCoffeeHistoryDate(item.create_at)
        // An unknown or null order_type leaves the status text empty.
        holder.status.text = when(item.order_type) {
            "given" -> "贈出"
            "receive" -> "受贈"
            "purchase" -> "購買"
            "exchange" -> "兌換"
            else -> ""
        }
    }

    /**
     * A null quantity gives an empty string; otherwise the absolute value is used, so -2 and 2
     * both become "2杯".
     */
    fun getQuantityString(quantity : Int?) : String {
        return if(quantity == null) "" else Math.abs(quantity).toString() + "杯"
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class ViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
        val layout : ConstraintLayout = itemView.findViewById(R.id.layout)
        val title : TextView = itemView.findViewById(R.id.txt_title)
        val date : TextView = itemView.findViewById(R.id.txt_date)
        val status : TextView = itemView.findViewById(R.id.txt_status)
    }
}
