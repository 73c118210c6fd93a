package app.telecom.billing

import androidx.recyclerview.widget.RecyclerView

import android.view.View
import android.widget.TextView
import com.pelvotec.R

/**
 * ViewHolder mapping detail layout views for the detail list.
 */
class DetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * All three views must exist in the detail layout, since the non-null properties are resolved
     * at construction.
     */
    val titleView: TextView = itemView.findViewById(R.id.title)
    val contentView: TextView = itemView.findViewById(R.id.content)
    val baselineView: View = itemView.findViewById(R.id.baseline)
}
