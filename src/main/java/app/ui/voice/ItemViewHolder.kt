/*
 * RecyclerView holder that looks up the icon, name and container views once at construction and
 * keeps the MixedItemAdapter it is given.
 */
package app.ui.voice

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.telecom.billing.MixedItemAdapter
import com.pelvotec.R

class ItemViewHolder(val adapter: MixedItemAdapter, view: View) : RecyclerView.ViewHolder(view) {
    val icon: ImageView = view.findViewById(R.id.icon)
    val name: TextView = view.findViewById(R.id.name)
    val container: ConstraintLayout = view.findViewById(R.id.container)
}
