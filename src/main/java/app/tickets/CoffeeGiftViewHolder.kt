/*
 * Holds the two text views of a coffee gift row, found once when built.
 */
package app.tickets

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

class CoffeeGiftViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Each property throws at construction if the layout lacks that id.
     */
    val giftHistoryText: TextView = view.findViewById(R.id.coffee_gift_history)
    val giveGiftText: TextView = view.findViewById(R.id.give_coffee_gift)
}
