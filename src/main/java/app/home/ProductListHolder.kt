/*
 * View holder exposing the nested RecyclerView found by id in its inflated item layout.
 */
package app.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

class ProductListHolder(view: View) : RecyclerView.ViewHolder(view) {
    val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view)
}
