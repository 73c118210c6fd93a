package app.tickets

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * The row of blessing card pictures to pick from: a tap selects the card ([selectedPosition], -1
 * for none) and hands its url to [onItemClick].
 */
class GiftCardSelector : RecyclerView.Adapter<GiftCardSelector.CardHolder>() {
    var items: List<String> = emptyList()
    var selectedPosition = -1
    var onItemClick: ((String) -> Unit)? = null

    class CardHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
        val size = (parent.resources.displayMetrics.density * 96).toInt()
        return CardHolder(ImageView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(size, size)
            scaleType = ImageView.ScaleType.CENTER_CROP
        })
    }

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val url = items[position]
        Glide.with(holder.image.context).load(url).into(holder.image)
        holder.image.isSelected = position == selectedPosition
        holder.image.alpha = if (position == selectedPosition || selectedPosition == -1) 1f else 0.5f
        holder.image.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            selectedPosition = index
            notifyDataSetChanged()
            onItemClick?.invoke(items[index])
        }
    }

    override fun getItemCount() = items.size
}
