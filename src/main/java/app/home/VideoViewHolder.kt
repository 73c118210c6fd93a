/*
 * View holder for a video item, binding its image, player icon and title once at construction;
 * HeaderItemClick uses its item view's context to open screens.
 */
package app.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pelvotec.R
import androidx.recyclerview.widget.RecyclerView

class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val img: ImageView = itemView.findViewById(R.id.img)
    val ic: ImageView = itemView.findViewById(R.id.ic_player)
    val txt: TextView = itemView.findViewById(R.id.txt_title)
}
