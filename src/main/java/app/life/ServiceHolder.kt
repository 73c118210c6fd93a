package app.life

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

/** A service category row: its title and subtitle name the category (ClickHandler2 case 21, LambdaDispatcher kind 2). */
class ServiceHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleText: TextView = view.findViewById(R.id.title)
    val subtitleText: TextView = view.findViewById(R.id.sub_title)
}
