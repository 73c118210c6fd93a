/*
 * Caches the image, label and enclosing layout of one brand card row, looked up once per inflated
 * view so each rebind reuses them.
 */
package app.circle

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelvotec.R

class BrandCardHolder(view: View) : RecyclerView.ViewHolder(view) {
    @JvmField val brandImage: ImageView = view.findViewById(R.id.brand_image)
    @JvmField val brandText: TextView = view.findViewById(R.id.brand_text)
    @JvmField val brandLayout: RelativeLayout = view.findViewById(R.id.relative_layout)


}
