/*
 * Caches a section row's nested list, more button and shadow view. Each id must be present in the
 * inflated layout, or assigning the missing view to its non-null property throws.
 */
package app.life

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

class RecyclerSectionHolder(view: View) : RecyclerView.ViewHolder(view) {
    val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view)
    val moreButton: ImageView = view.findViewById(R.id.more)
    val shadowView: View = view.findViewById(R.id.shadow)
}
