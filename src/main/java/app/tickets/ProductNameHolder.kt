/*
 * RecyclerView holder for a product row that finds the product name view once, at creation.
 */
package app.tickets

import androidx.recyclerview.widget.RecyclerView

import android.view.View
import android.widget.TextView
import com.pelvotec.R

class ProductNameHolder(view: View) : RecyclerView.ViewHolder(view) {
    val productNameText = view.findViewById<TextView>(R.id.product_name)
}
