/*
 * Shows a list of convertible products in a RecyclerView. Each row has a Glide-loaded image, the
 * store and product names, and an exchange button. Tapping the button opens a confirmation bottom
 * sheet, and confirming passes that row's prod_id to the listener registered through
 * setExchangeListener. setList replaces the whole list at once, so every visible row is bound
 * again.
 */
package com.pelvotec.ui.coffee

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.pelvotec.R
import com.pelvotec.extension.setOnSingleClickListener
import com.pelvotec.retrofit.model.member.GetUserAvailableOfferResponse
import com.pelvotec.util.DialogUtil

class CoffeeExchangeAdapter(
    private var data: List<GetUserAvailableOfferResponse.Data.UserAvailableOffer.ConvertableProduct> = emptyList()
) : RecyclerView.Adapter<CoffeeExchangeAdapter.ViewHolder>() {
    /**
     * Stays null until setExchangeListener is called, so a confirm before then does nothing
     * because of the safe call in the dialog callback.
     */
    private var exchangeListener: ((Int?) -> Unit)? = null

    /**
     * Keeps the given list reference rather than copying it, and redraws every row with no diffing
     * or item animations.
     */
    fun setList(data: List<GetUserAvailableOfferResponse.Data.UserAvailableOffer.ConvertableProduct>) {
        this.data = data
        notifyDataSetChanged()
    }

    fun setExchangeListener(listener: (Int?) -> Unit) {
        exchangeListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.holder_coffee_exchange, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Rows are recycled, so each bind sets the button visibility and click handler again;
     * otherwise a reused row would keep the state of the item it showed before.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        Glide.with(holder.productImg)
            .load(item.prod_image)
            .placeholder(R.drawable.ic_default_img)
            .into(holder.productImg)

        holder.storeName.text = item.store_short_display_name
        holder.productName.text = item.prod_display_name

        // Only rows whose store_id equals 998 hide the exchange button; any other value shows it.
        holder.exchange.visibility = if (item.store_id != 998) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // The handler captures this bind's item, so a confirm always reports the product currently
        // shown in the row.
        holder.exchange.setOnSingleClickListener {
            val message = Html.fromHtml("<font color=\"#1E1E1E\">兌換條碼產出後即無法更換</font>")
            DialogUtil.showBottomSheetImageDialog(
                context = holder.itemView.context,
                title = "確認兌換？",
                description = message,
                showCancelButton = true,
                cancelText = "取消，下次再換",
                confirmListener = { exchangeListener?.invoke(item.prod_id) }
            )
        }
    }

    /**
     * Looks up the four child views once per inflated row so that later binds reuse them.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val productImg: ImageView = itemView.findViewById(R.id.product_img)
        val storeName: TextView = itemView.findViewById(R.id.store_name)
        val productName: TextView = itemView.findViewById(R.id.product_name)
        val exchange: TextView = itemView.findViewById(R.id.exchange)
    }
}
