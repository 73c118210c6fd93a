package app.receipt

import android.view.View
import android.widget.TextView
import com.pelvotec.R
import recycler.BaseViewHolder

/**
 * Caches the single title view of a section header row.
 */
class TitleViewHolder(view: View) : BaseViewHolder(view) {
    val titleText: TextView = view.findViewById(R.id.title)
}
