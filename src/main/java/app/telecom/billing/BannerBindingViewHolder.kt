package app.telecom.billing

import android.content.Context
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

    /** What a banner tap opens, in BannerClickAction's order: the bound banner, the bind button, the unbound banner. */
    enum class BindingMode { NO_BINDING, BTN_BINDING_LINK, WEB_LINK }

    companion object {
        /** Opens the banner's page for [mode] and tracks the tap (BannerClickAction's branch of that number). */
        @JvmStatic
        fun openBanner(context: Context, mode: BindingMode, model: BillCollectionModel) =
            BannerClickAction(model, mode.ordinal).invoke(View(context))
    }
}
