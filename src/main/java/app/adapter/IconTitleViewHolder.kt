/*
 * Holds the icon, title and item container views found once in a row layout, so each bind can fill
 * them without looking them up again.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvotec.R

class IconTitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val icon: ImageView = view.findViewById(R.id.icon)
    val title: TextView = view.findViewById(R.id.title)
    val item: ConstraintLayout = view.findViewById(R.id.item)
}
