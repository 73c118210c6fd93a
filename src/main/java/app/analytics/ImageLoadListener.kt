package app.analytics

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Image load listener that, in both callbacks, shows the image view and clicks it
 * automatically three seconds later.
 */
internal class ImageLoadListener(private val imageView: ImageView?) : a8.e_2<Drawable> {
    /**
     * Both callbacks do the same thing. The view is shown, then clicked 3000 ms later on the main
     * thread. A null view makes both do nothing.
     */
    override fun a(
        resource: Drawable?,
        model: Any,
        target: b8.d_2<Drawable>,
        dataSource: Int
    ) {
        imageView?.visibility = View.VISIBLE
        CoroutineScope(Dispatchers.Main).launch {
            delay(3000)
            imageView?.performClick()
        }
    }

    override fun b(target: b8.d_2<Drawable>) {
        imageView?.visibility = View.VISIBLE
        CoroutineScope(Dispatchers.Main).launch {
            delay(3000)
            imageView?.performClick()
        }
    }
}
