/*
 * Holds references to a category row's title text, icon and unread-flag image, looked up once when
 * the row view is created.
 */
package app.life

import android.widget.ImageView
import android.widget.TextView
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView = view.findViewById(R.id.title)
    val icon: ImageView = view.findViewById(R.id.icon)
    val unreadFlag: ImageView = view.findViewById(R.id.unread_flag)
}
