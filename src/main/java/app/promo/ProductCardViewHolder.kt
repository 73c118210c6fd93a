package app.promo

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

/** One product card of a phone-shop product list (AdBannerAdapter). */
class ProductCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val productImage: ImageView = view.findViewById(R.id.product_image)
    val nameText: TextView = view.findViewById(R.id.name_text)
    val priceText: TextView = view.findViewById(R.id.price_text)
    val marketPriceText: TextView = view.findViewById(R.id.market_price_text)
    val torroLioIcon: ImageView = view.findViewById(R.id.torrolio_icon)
    val torroLioText: TextView = view.findViewById(R.id.torrolio_text)
    val divider: View = view.findViewById(R.id.divider)
    val bottomBar: View = view.findViewById(R.id.bottom_bar)
    val clickArea: View = view.findViewById(R.id.click_area)
}
