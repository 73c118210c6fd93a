package app.telecom.billing

import android.view.View
import android.widget.TextView
import com.pelvotec.R
import u4.s0_2

/**
 * Title
 */
class TitleViewHolder(view: View) : s0_2(view) {
    val titleView: TextView = view.findViewById(R.id.title)
}
