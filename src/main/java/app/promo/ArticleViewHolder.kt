package app.promo

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

/** The discovery row of the phone-shop feed: two article cards, each with a share button. */
class ArticleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val card1: View = view.findViewById(R.id.card1)
    val card2: View = view.findViewById(R.id.card2)
    val image1: ImageView = view.findViewById(R.id.image1)
    val image2: ImageView = view.findViewById(R.id.image2)
    val title1: TextView = view.findViewById(R.id.title1)
    val title2: TextView = view.findViewById(R.id.title2)
    val brief1: TextView = view.findViewById(R.id.brief1)
    val brief2: TextView = view.findViewById(R.id.brief2)
    val share1: View = view.findViewById(R.id.share1)
    val share2: View = view.findViewById(R.id.share2)
}
