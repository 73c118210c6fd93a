/*
 * Caches the title, icon, background and content views of one sub-service row, so each layout
 * inflated by the adapter must supply these ids.
 */
package app.service

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.pelvotec.R

class ServiceSubViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = itemView.findViewById(R.id.title)
    val iconView: ImageView = itemView.findViewById(R.id.icon)
    /**
     * The adapter attaches the row's tap handling to this view.
     */
    val backgroundLayout: ConstraintLayout = itemView.findViewById(R.id.bg)
    val contentView: TextView = itemView.findViewById(R.id.content)
}
