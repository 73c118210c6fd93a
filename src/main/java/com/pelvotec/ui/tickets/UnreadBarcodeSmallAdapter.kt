/*
 * Lists the unread barcode entries for one coffee voucher. Each row shows the store and product
 * name, hides the due date, and has a button that opens CoffeeUnreadBarcodeFragment for the
 * constructor's voucher and then calls the optional listener. setList replaces the rows and
 * redraws the whole list.
 */
package com.pelvotec.ui.tickets

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R
import com.pelvotec.addFragment
import com.pelvotec.extension.setOnSingleClickListener
import com.pelvotec.retrofit.model.member.GetUserAvailableVoucherResponse
import com.pelvotec.retrofit.model.member.UnreadBarcodeModel
import com.pelvotec.ui.coffee.CoffeeUnreadBarcodeFragment

/**
 * The voucher is shared by all rows, so every row's button opens the same voucher id and title,
 * whatever that row's model holds.
 */
class UnreadBarcodeSmallAdapter(
    private var data: List<UnreadBarcodeModel> = listOf(),
    internal var voucher: GetUserAvailableVoucherResponse.Data.UserAvailableVoucher,
    internal var listener: (() -> Unit)? = null
) : RecyclerView.Adapter<UnreadBarcodeSmallAdapter.ViewHolder>() {

    /**
     * notifyDataSetChanged redraws every row, since no per-item change is tracked.
     */
    fun setList(data: List<UnreadBarcodeModel>) {
        this.data = data
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val productName: TextView = itemView.findViewById(R.id.product_name)
        val productDueDate: TextView = itemView.findViewById(R.id.product_due_date)
        val showCoffeeBarcode: TextView = itemView.findViewById(R.id.show_coffee_barcode)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnreadBarcodeSmallAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.holder_coffee_unread_barcode_small, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = data[position]

        // For store "A" and product "B", the text is "A B x1". The quantity is always shown as 1.
        holder.productName.text = model.store_display_name + " " + model.prod_display_name + " x" + "1"
        holder.productDueDate.visibility = View.GONE

        holder.showCoffeeBarcode.setOnSingleClickListener {
            (holder.itemView.context as FragmentActivity).addFragment(CoffeeUnreadBarcodeFragment().apply { arguments = bundleOf("VOUCHER_ID" to (voucher.voucher_id ?: ""), "VOUCHER_TITLE" to (voucher.voucher_display_name ?: "")) })
            // The listener runs after the fragment is added, so the caller can react once the
            // barcode screen has been requested.
            listener?.invoke()
        }
    }
}
