/*
 * Wraps a row holding a "more" label and a nested two-column product grid. The constructor
 * connects a ProductAdapter, starting with an empty list, to the row's RecyclerView, so the grid
 * fills when serviceAdapter.products is replaced.
 */
package app.home

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.config.AppUtils

import com.pelvotec.R
import com.pelvotec.component.SpaceItemDecoration

internal class ServiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val moreText = view.findViewById<TextView>(R.id.service_more)
    val serviceAdapter: ProductAdapter

    init {
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        serviceAdapter = ProductAdapter()
        serviceAdapter.products = listOf()
        recyclerView.adapter = serviceAdapter
        val layoutManager = GridLayoutManager(view.context, 2)
        recyclerView.layoutManager = layoutManager
        val paddingPixel = AppUtils.dpToPx(0)
        // Both spacing values are zero, and the third argument matches the grid's two columns.
        recyclerView.addItemDecoration(SpaceItemDecoration(0, paddingPixel, 2))
    }
}
