/*
 * Caches the single title text view of a heading row, resolved once at construction.
 */
package app.receipt

import android.view.View
import android.widget.TextView
import com.pelvotec.R
import androidx.recyclerview.widget.RecyclerView

class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleText: TextView = view.findViewById(R.id.title)
}
