/*
 * Caches the title, count and price text views of a prize summary row, looked up once when the
 * holder is built.
 */
package app.receipt

import android.view.View
import android.widget.TextView
import com.pelvotec.R
import androidx.recyclerview.widget.RecyclerView

class PrizeSummaryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleText: TextView = view.findViewById(R.id.txt_title)
    val countText: TextView = view.findViewById(R.id.txt_count)
    val priceText: TextView = view.findViewById(R.id.txt_price)
}
