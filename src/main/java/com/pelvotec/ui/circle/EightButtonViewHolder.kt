/*
 * Fills a fixed grid of eight icon buttons from a list of EightButtonModel and makes each button's
 * click log a tracking event and then run that entry's optional listener. The list index decides
 * which button shows each entry: 0 is tickets, 1 fast food, 2 traffic, 3 media, 4 limited, 5 menu,
 * 6 travel and 7 shopping. This order differs from the order in which the fields are declared. The
 * icon views are looked up once at construction, while the title TextViews are looked up again on
 * every bind.
 */
package com.pelvotec.ui.circle

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R
import com.pelvotec.extension.setOnSingleClickListener
import com.pelvotec.util.TrackManager

class EightButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val menu: ImageView = itemView.findViewById(R.id.menu)
    private val fastFood: ImageView = itemView.findViewById(R.id.fast_food)
    private val travel: ImageView = itemView.findViewById(R.id.travel)
    private val media: ImageView = itemView.findViewById(R.id.media)
    private val traffic: ImageView = itemView.findViewById(R.id.traffic)
    private val tickets: ImageView = itemView.findViewById(R.id.tickets)
    private val limited: ImageView = itemView.findViewById(R.id.limited)
    private val shopping: ImageView = itemView.findViewById(R.id.shopping)
    /**
     * Needs at least eight items: a shorter list throws IndexOutOfBoundsException at the first
     * missing index, and items past index 7 are ignored. Each call replaces all eight click
     * listeners, so a recycled holder always acts on the list from its latest bind.
     */
    fun bind(data: List<EightButtonModel>) {
        tickets.setImageResource(data[0].iconRes)
        fastFood.setImageResource(data[1].iconRes)
        traffic.setImageResource(data[2].iconRes)
        media.setImageResource(data[3].iconRes)
        limited.setImageResource(data[4].iconRes)
        menu.setImageResource(data[5].iconRes)
        travel.setImageResource(data[6].iconRes)
        shopping.setImageResource(data[7].iconRes)
        itemView.findViewById<TextView>(R.id.title_ticket).text = data[0].title
        itemView.findViewById<TextView>(R.id.title_fast_food).text = data[1].title
        itemView.findViewById<TextView>(R.id.title_traffic).text = data[2].title
        itemView.findViewById<TextView>(R.id.title_media).text = data[3].title
        itemView.findViewById<TextView>(R.id.title_limited).text = data[4].title
        itemView.findViewById<TextView>(R.id.title_menu).text = data[5].title
        itemView.findViewById<TextView>(R.id.title_travel).text = data[6].title
        itemView.findViewById<TextView>(R.id.title_shopping).text = data[7].title

        // Every button is wired the same way: it logs its entry's title, then calls the listener
        // with the clicked view's context and the entry's data. A null listener is skipped, so the
        // click is only logged.
        tickets.setOnSingleClickListener {
            TrackManager.event("Life", "CLICK","button", data[0].title)
            data[0].listener?.invoke(it.context, data[0].data)
        }
        fastFood.setOnSingleClickListener {
            TrackManager.event("Life", "CLICK","button", data[1].title)
            data[1].listener?.invoke(it.context, data[1].data)
        }
        traffic.setOnSingleClickListener {
            TrackManager.event("Life", "CLICK","button", data[2].title)
            data[2].listener?.invoke(it.context, data[2].data)
        }
        media.setOnSingleClickListener {
            TrackManager.event("Life", "CLICK","button", data[3].title)
            data[3].listener?.invoke(it.context, data[3].data)
        }
        limited.setOnSingleClickListener {
            TrackManager.event("Life", "CLICK","button", data[4].title)
            data[4].listener?.invoke(it.context, data[4].data)
        }
        menu.setOnSingleClickListener {
            TrackManager.event("Life", "CLICK","button", data[5].title)
            data[5].listener?.invoke(it.context, data[5].data)
        }
        travel.setOnSingleClickListener {
            TrackManager.event("Life", "CLICK","button", data[6].title)
            data[6].listener?.invoke(it.context, data[6].data)
        }
        shopping.setOnSingleClickListener {
            // The shopping entry is the only one that also passes its model's url to
            // TrackManager.event.
            TrackManager.event("Life", "CLICK","button", data[7].title, data[7].url)
            data[7].listener?.invoke(it.context, data[7].data)
        }
    }
}
