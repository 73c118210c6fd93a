package app.promo

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.Target

/** Puts the recommended product's image at the start of the header's recommend button. */
class HeaderImageTarget(private val holder: TicketBannerViewHolder) : Target<Drawable> {
    override fun onLoadStarted(placeholder: Drawable?) = show(placeholder)

    override fun onLoadFailed(errorDrawable: Drawable?) = show(errorDrawable)

    override fun onResourceReady(resource: Drawable) = show(resource)

    private fun show(image: Drawable?) {
        holder.recommendButton.setCompoundDrawablesWithIntrinsicBounds(image, null, null, null)
    }
}
