/*
 * Caches the views of one receipt row: the date, title, type and price texts plus the arrow and
 * winning-hint icons. Each lookup runs once at construction, so a missing id throws at that point.
 */
package app.receipt

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pelvotec.R
import androidx.recyclerview.widget.RecyclerView

class ReceiptItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val dateText: TextView = view.findViewById(R.id.date)
    val arrowIcon: ImageView = view.findViewById(R.id.arrow)
    val winningHintIcon: ImageView = view.findViewById(R.id.winning_hint)
    val priceText: TextView = view.findViewById(R.id.price)
    val titleText: TextView = view.findViewById(R.id.title)
    val typeText: TextView = view.findViewById(R.id.type)
}
