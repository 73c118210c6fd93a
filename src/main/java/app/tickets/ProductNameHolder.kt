package app.tickets

import android.view.View
import android.widget.TextView
import com.pelvotec.R
import u4.s0_2

/**
 * Holds the single product name label.
 */
class ProductNameHolder(view: View) : s0_2(view) {
    val productNameText = view.findViewById<TextView>(R.id.product_name)
}
