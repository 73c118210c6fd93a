/*
 * Keeps a fee row's price, title and deadline text views, each found once at creation, so later
 * updates skip repeated lookups.
 */
package app.payment

import android.view.View
import android.widget.TextView

import com.pelvotec.R

import androidx.recyclerview.widget.RecyclerView

class FeeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val priceText: TextView = view.findViewById(R.id.price_text)
    val titleText: TextView = view.findViewById(R.id.title_text)
    val deadlineText: TextView = view.findViewById(R.id.deadline_text)
}
