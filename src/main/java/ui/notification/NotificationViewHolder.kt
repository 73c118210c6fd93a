package ui.notification

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.tasks.ClickHandler3
import app.telecom.billing.MixedItemAdapter
import com.pelvotec.R
import com.pelvotec.ui.notification.NotificationItem

/**
 * Binds the icon, title, content and date views of one notification row.
 */
class NotificationViewHolder(
    val adapter: MixedItemAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    val icon: ImageView = itemView.findViewById(R.id.icon)
    val title: TextView = itemView.findViewById(R.id.title)
    val content: TextView = itemView.findViewById(R.id.content)
    val date: TextView = itemView.findViewById(R.id.date)

    /** A tap on this row's [item]: handed to the adapter's click handler (ClickHandler3 kind 23). */
    fun onNotificationClick(item: NotificationItem) {
        ClickHandler3(adapter, this, 0, item).invoke(null)
    }
}
