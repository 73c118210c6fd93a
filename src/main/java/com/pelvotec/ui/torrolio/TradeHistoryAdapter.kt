/*
 * Binds transaction-history entries to rows inflated from holder_torrolio_trade_history. setData
 * swaps in a whole new list and redraws every row. Each row shows the title, and the trade and due
 * dates formatted by CalendarUtil. The amount appears as its magnitude, with its sign in a
 * separate view. The status text is drawn in one color for null or non-negative amounts and in
 * another for negative amounts.
 */
package com.pelvotec.ui.torrolio

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvotec.R
import com.pelvotec.retrofit.model.member.GetTransactionDetailResponse
import com.pelvotec.util.CalendarUtil

/**
 * list is a var, and setData replaces it.
 */
class TradeHistoryAdapter(var list: List<GetTransactionDetailResponse.ResponseBody> = ArrayList()) : RecyclerView.Adapter<TradeHistoryAdapter.ViewHolder>() {
    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val tradeDate: TextView = itemView.findViewById(R.id.trade_date)
        val dueDate: TextView = itemView.findViewById(R.id.due_date)
        val torroLio: TextView = itemView.findViewById(R.id.f_coin)
        val plus: TextView = itemView.findViewById(R.id.plus)
        val status: TextView = itemView.findViewById(R.id.status)
    }

    fun setData(list: List<GetTransactionDetailResponse.ResponseBody>) {
        this.list = list
        // No diff is computed, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.holder_torrolio_trade_history, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.title.text = item.title

        holder.tradeDate.text = "交易日：${CalendarUtil.getTorroLioDate(item.txnDateTime)}"
        holder.dueDate.text = "到期日：${CalendarUtil.getTorroLioDate(item.expirationDate)}"
        // The due date is hidden when the status is null or contains "已使用", and shown otherwise.
        // Every branch sets visibility, so a recycled holder does not keep the previous row's
        // state. INVISIBLE keeps the space the view takes up.
        when(item.status) {
            null -> {
                holder.dueDate.visibility = View.INVISIBLE
            }
            else -> {
                if (item.status.contains("已使用")) {
                    holder.dueDate.visibility = View.INVISIBLE
                } else {
                    holder.dueDate.visibility = View.VISIBLE
                }
            }
        }

        // Only the magnitude is shown here, because the sign goes in plus. An amount of -30 shows
        // "30" with "-"; a null amount shows "-" with "+".
        holder.torroLio.text = when {
            item.amount == null -> {
                "-"
            }
            item.amount >= 0 -> {
                "${item.amount}"
            }
            else -> {
                "${item.amount * -1}"
            }
        }
        holder.plus.text = when {
            item.amount == null -> {
                "+"
            }
            item.amount >= 0 -> {
                "+"
            }
            else -> {
                "-"
            }
        }
        // Each "-" in the status becomes a line break, so "A-B" shows on two lines. A null status
        // clears the text.
        holder.status.text = item.status?.replace("-", "\n")
        holder.status.setTextColor(getStatusColor(item.amount))
    }

    /**
     * A null amount gets the same color as a non-negative one, which matches the "+" sign given to
     * null amounts.
     */
    private fun getStatusColor(amount: Int?): Int {
        return when{
            amount == null -> {
                Color.parseColor("#25B133")
            }
            amount >= 0 -> {
                Color.parseColor("#25B133")
            }
            else -> {
                Color.parseColor("#ED6133")
            }
        }
    }
}
