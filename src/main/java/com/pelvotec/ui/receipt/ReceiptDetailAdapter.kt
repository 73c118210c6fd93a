package com.pelvotec.ui.receipt

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvotec.R
import com.pelvotec.priceFormat
import com.pelvotec.retrofit.model.fridaywallet.GetReceiptDetailResponse

/**
 * The list and each entry may be null; a null list shows no rows and a null entry shows an empty
 * row.
 */
class ReceiptDetailAdapter(val data: List<GetReceiptDetailResponse.Detail?>?) :
    RecyclerView.Adapter<ReceiptDetailAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.holder_receipt_detail_product_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val detail = data?.get(position)
        // A null entry skips bind and clears the row, so a recycled holder shows no previous texts.
        detail?.let { holder.bind(it) }
            ?: listOf(R.id.txt_title, R.id.txt_count, R.id.txt_price).forEach {
                holder.itemView.findViewById<TextView>(it).text = ""
            }
    }

    override fun getItemCount() = data?.size ?: 0

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val txtTitle = itemView.findViewById<TextView>(R.id.txt_title)
        private val txtCount = itemView.findViewById<TextView>(R.id.txt_count)
        private val txtPrice = itemView.findViewById<TextView>(R.id.txt_price)

        fun bind(item: GetReceiptDetailResponse.Detail) {
            txtTitle.text = item.description
            txtCount.text = item.quantity
            // The dollar sign is prefixed here, so priceFormat must return the bare number.
            txtPrice.text = "$" + item.unitPrice.priceFormat()
        }
    }
}
