/*
 * Keeps the title and content text views of one offer row, looked up once so ContractOfferAdapter
 * can fill them directly.
 */
package app.billing

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvotec.R

/**
 * 合約優惠 item_layout .
 */
class ItemViewHolder(view: View): RecyclerView.ViewHolder(view) {
    val title = view.findViewById<TextView>(R.id.item_title_text)
    val content = view.findViewById<TextView>(R.id.item_content_text)
}
