package app.life

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.Target

/** Puts the header product's image at the start of the life header's left button, beside its name. */
class ReceiptArrowTarget(private val holder: TelecomViewHolder) : Target<Drawable> {
    override fun onLoadStarted(placeholder: Drawable?) = show(placeholder)

    override fun onLoadFailed(errorDrawable: Drawable?) = show(errorDrawable)

    override fun onResourceReady(resource: Drawable) = show(resource)

    private fun show(image: Drawable?) {
        holder.leftButton.setCompoundDrawablesWithIntrinsicBounds(image, null, null, null)
    }
}
