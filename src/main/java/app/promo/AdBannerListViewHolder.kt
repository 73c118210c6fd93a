package app.promo

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

/** A titled horizontal product list of the phone-shop feed, with its "more" link. */
class AdBannerListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.title)
    val more: View = view.findViewById(R.id.more)
    val recyclerView: RecyclerView = view.findViewById(R.id.recycle)
}
