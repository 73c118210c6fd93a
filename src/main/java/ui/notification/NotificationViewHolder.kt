package ui.notification

import adapter.BaseViewHolder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.telecom.billing.MixedItemAdapter
import com.pelvotec.R

/**
 * Binds the icon, title, content and date views of one notification row.
 */
class NotificationViewHolder(
    val adapter: MixedItemAdapter,
    itemView: View
) : BaseViewHolder(itemView) {
    val icon: ImageView = itemView.findViewById(R.id.icon)
    val title: TextView = itemView.findViewById(R.id.title)
    val content: TextView = itemView.findViewById(R.id.content)
    val date: TextView = itemView.findViewById(R.id.date)
}
