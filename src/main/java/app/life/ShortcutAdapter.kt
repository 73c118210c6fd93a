/*
 * Adapter for a list of shortcut cells, each showing one CategoryProduct with its name, its first
 * 1x1 image and a click binding. Every cell shares the same metadata. ticketWalletEnabled only
 * controls the unread flag on the "TicketWallet" item. items must be assigned before the
 * RecyclerView asks for a count or binds, because reading the lateinit throws until then.
 */
package app.life

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.config.SessionState
import app.filter2.ClickBinder
import com.bumptech.glide.Glide
import com.pelvotec.R
import com.pelvotec.retrofit.model.circle.CirclePageResponse.Data.CategoryMetadata
import com.pelvotec.retrofit.model.circle.CirclePageResponse.Data.CategoryProduct
import androidx.recyclerview.widget.RecyclerView

class ShortcutAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Reading this before assignment throws UninitializedPropertyAccessException, and getItemCount
     * reads it.
     */
    lateinit var items: List<CategoryProduct>
    var metadata: CategoryMetadata? = null
    var ticketWalletEnabled: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.holder_life_shortcut_item, parent, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The flag needs both the switch and an exact prod_id match.
        val isTicketWallet = ticketWalletEnabled && item.prod_id == "TicketWallet"
        (holder as? CategoryViewHolder)?.let { viewHolder ->
            val originalMetadata = metadata
            val view = viewHolder.itemView
            // Empty when metadata is null; it is passed to ClickActionLambda together with the
            // metadata and the position.
            val displayName = originalMetadata?.display_name ?: ""
            viewHolder.title.text = item.prod_name
            // VIP members see a dedicated label on the coin redeem shortcut
            if (item.prod_id == "CoinRedeem") {
                val memberLevel2 = SessionState.getMemberLevel2()
                // This is a substring match, so a level such as "VIP2" also gets the label.
                if (memberLevel2.contains("VIP")) {
                    viewHolder.title.text = "VIP兌換"
                }
            }
            Glide.with(view.context)
                .load(item.prod_images_ratio1x1?.firstOrNull())
                .c()
                .s(R.drawable.ic_default_img)
                .into(viewHolder.icon)
            ClickBinder.bind(
                ClickActionLambda(item, viewHolder, displayName, originalMetadata, position), view
            )
            // The flag is set on every bind in both directions, so a recycled cell never keeps it.
            viewHolder.unreadFlag.visibility = if (isTicketWallet) View.VISIBLE else View.GONE
        }
    }

    override fun getItemCount(): Int = items.size
}
