/*
 * Holds the title TextView of the red bill-section header, looked up once when the holder is
 * created.
 */
package app.telecom.billing

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

class TelecomTitleRedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleView: TextView = itemView.findViewById(R.id.title)
}
