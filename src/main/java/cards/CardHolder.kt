package cards

import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of the life tab's log-in card (login_layout in fragment_life), named by their ids. */
class CardHolder(
    @JvmField val layout: ConstraintLayout,
    @JvmField val card1: CardView,
    @JvmField val card2: CardView,
    @JvmField val content: TextView,
    @JvmField val content1: TextView,
    @JvmField val content2: TextView,
    @JvmField val img1: ImageView,
    @JvmField val img2: ImageView,
    @JvmField val login: TextView,
    @JvmField val textService: TextView,
    @JvmField val textStore: TextView,
    @JvmField val title: TextView,
    @JvmField val title1: TextView,
    @JvmField val title2: TextView,
    @JvmField val version: TextView,
)
