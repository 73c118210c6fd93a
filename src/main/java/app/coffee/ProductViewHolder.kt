/*
 * Holds a product row's image, store name, product name and exchange label, each looked up by id
 * once when the holder is created.
 */
package app.coffee

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.pelvotec.R

import androidx.recyclerview.widget.RecyclerView

class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @JvmField val productImage: ImageView = view.findViewById(R.id.product_img)
    @JvmField val storeName: TextView = view.findViewById(R.id.store_name)
    @JvmField val productName: TextView = view.findViewById(R.id.product_name)
    @JvmField val exchangeLabel: TextView = view.findViewById(R.id.exchange)
}
