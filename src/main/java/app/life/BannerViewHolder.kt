package app.life

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A banner row of the discovery page; its click opens the video page (ClickHandler2 case 20). */
class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view)
