package app.telecom.billing

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

/**
 * Holds the views of the banner/binding row; each lookup throws if the layout lacks that id.
 */
class BannerBindingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = itemView.findViewById(R.id.title)
        val bindingTag: TextView = itemView.findViewById(R.id.binding_tag)
        val tip: TextView = itemView.findViewById(R.id.tip)
        val btnBinding: TextView = itemView.findViewById(R.id.btn_binding)
        val imgBanner: ImageView = itemView.findViewById(R.id.img_banner)
    }
