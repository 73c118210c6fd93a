package app.promo

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

/** The single banner row of the phone-shop feed. */
class ImageBannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val image: ImageView = view.findViewById(R.id.image)
}
