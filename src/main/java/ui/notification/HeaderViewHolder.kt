/*
 * View holder for a notification list header; it looks up its title TextView once, at
 * construction.
 */
package ui.notification

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.pelvotec.R

class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title: TextView = itemView.findViewById(R.id.title)
}
