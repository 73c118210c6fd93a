package app.analytics

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Image load listener that, in both callbacks, shows the image view and clicks it
 * automatically three seconds later.
 */
internal class ImageLoadListener(private val imageView: ImageView?) : RequestListener<Drawable> {
    /**
     * Both callbacks do the same thing. The view is shown, then clicked 3000 ms later on the main
     * thread. A null view makes both do nothing.
     */
    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        imageView?.visibility = View.VISIBLE
        CoroutineScope(Dispatchers.Main).launch {
            delay(3000)
            imageView?.performClick()
        }
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        imageView?.visibility = View.VISIBLE
        CoroutineScope(Dispatchers.Main).launch {
            delay(3000)
            imageView?.performClick()
        }
        return false
    }
}
