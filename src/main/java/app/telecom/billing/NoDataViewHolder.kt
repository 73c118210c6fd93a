/*
 * Holds the title text view of an empty-state list row, looked up once.
 */
package app.telecom.billing

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

internal class NoDataViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView = view.findViewById(R.id.title)
}
