/*
 * Caches the title, date and status views of one history row, each looked up once when the holder
 * is built, for CouponHistoryAdapter to fill.
 */
package app.coffee

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

class CouponHistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val title: TextView
    val date: TextView
    val status: TextView

    init {
        val layout: ConstraintLayout = itemView.findViewById(R.id.layout)
        title = itemView.findViewById(R.id.txt_title)
        date = itemView.findViewById(R.id.txt_date)
        status = itemView.findViewById(R.id.txt_status)
    }
}
