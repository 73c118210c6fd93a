package app.tickets

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/** The blessing card choice: one image per card; a tap selects it and hands its image on. */
class GiftCardSelector : RecyclerView.Adapter<GiftCardSelector.CardHolder>() {
    class CardHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    var items: List<String> = emptyList()
    var selectedPosition = -1
    var onItemClick: ((String) -> Unit)? = null

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
        val size = (96 * parent.resources.displayMetrics.density).toInt()
        return CardHolder(ImageView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(size, size)
            scaleType = ImageView.ScaleType.CENTER_CROP
        })
    }

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val card = items[position]
        Glide.with(holder.image.context).load(card).into(holder.image)
        holder.image.isSelected = position == selectedPosition
        holder.image.alpha = if (position == selectedPosition || selectedPosition < 0) 1f else 0.5f
        holder.image.setOnClickListener {
            val previous = selectedPosition
            selectedPosition = holder.bindingAdapterPosition
            if (previous >= 0) notifyItemChanged(previous)
            notifyItemChanged(selectedPosition)
            onItemClick?.invoke(card)
        }
    }
}
