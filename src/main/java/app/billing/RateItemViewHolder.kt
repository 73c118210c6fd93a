/*
 * Caches a rate item row's title and content text views, looked up once per created holder.
 */
package app.billing

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

class RateItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val titleText: TextView = itemView.findViewById(R.id.item_title_text)
    val contentText: TextView = itemView.findViewById(R.id.item_content_text)
}
