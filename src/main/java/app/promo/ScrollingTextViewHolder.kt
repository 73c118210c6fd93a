/*
 * Holds a promo row and looks up its scrolling text view, tv_text01, once when created.
 */
package app.promo

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R
import com.pelvotec.ui.mobilestore.ScrollingPromoTextView

class ScrollingTextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
  val promoTextView: ScrollingPromoTextView =
    view.findViewById(R.id.tv_text01)
}
