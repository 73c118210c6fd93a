package app.promo

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

/** The four-tile product row of the phone-shop feed: one image and one name per tile. */
class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val image1: ImageView = view.findViewById(R.id.image1)
    val image2: ImageView = view.findViewById(R.id.image2)
    val image3: ImageView = view.findViewById(R.id.image3)
    val image4: ImageView = view.findViewById(R.id.image4)
    val name1: TextView = view.findViewById(R.id.name1)
    val name2: TextView = view.findViewById(R.id.name2)
    val name3: TextView = view.findViewById(R.id.name3)
    val name4: TextView = view.findViewById(R.id.name4)
}
