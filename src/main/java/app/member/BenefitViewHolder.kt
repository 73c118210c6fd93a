/*
 * Holds one benefit row's image and title views, looked up once when the holder is created.
 */
package app.member

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

class BenefitViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val image: ImageView = view.findViewById(R.id.benefit_img)
    val title: TextView = view.findViewById(R.id.benefit_title)
}
