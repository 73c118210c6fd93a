package app.promo

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

/** The two-card promotion row of the phone-shop feed: a left and a right card, each with an image. */
class ImageTwoActionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val cardLeft: View = view.findViewById(R.id.card_left)
    val cardRight: View = view.findViewById(R.id.card_right)
    val imageLeft: ImageView = view.findViewById(R.id.image_left)
    val imageRight: ImageView = view.findViewById(R.id.image_right)
}
