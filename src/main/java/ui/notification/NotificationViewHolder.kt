/*
 * View holder for one notification row. It looks up its icon, title, content and date views once
 * at construction, so binding a row needs no repeated findViewById calls, and it keeps a reference
 * to a MixedItemAdapter.
 */
package ui.notification

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.telecom.billing.MixedItemAdapter
import com.pelvotec.R

class NotificationViewHolder(
    val adapter: MixedItemAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    val icon: ImageView = itemView.findViewById(R.id.icon)
    val title: TextView = itemView.findViewById(R.id.title)
    val content: TextView = itemView.findViewById(R.id.content)
    val date: TextView = itemView.findViewById(R.id.date)
}
