package app.life

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

/** A subscription product card (item_circle_ad_digital) of CircleProductAdapter. */
class CardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val coverImage: ImageView = view.findViewById(R.id.cover)
    val titleView: TextView = view.findViewById(R.id.title)
    val contentView: TextView = view.findViewById(R.id.content)
    val statusView: TextView = view.findViewById(R.id.status)
}
