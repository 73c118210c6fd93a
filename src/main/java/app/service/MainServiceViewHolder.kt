/*
 * Holds the views of one main-service row, looked up by id once when the holder is created so that
 * binding code can reuse them without searching the layout again.
 */
package app.service

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.pelvotec.R

class MainServiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @JvmField val titleView: TextView = itemView.findViewById(R.id.title)
    @JvmField val iconView: ImageView = itemView.findViewById(R.id.icon)
    /**
     * A nested list inside the row, separate from the outer list holding this holder.
     */
    @JvmField val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler_view)
    @JvmField val itemLayout: ConstraintLayout = itemView.findViewById(R.id.item)
    @JvmField val arrowView: ImageView = itemView.findViewById(R.id.arrow)
}
