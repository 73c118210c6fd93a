/*
 * Binds a shortcut item's text and image views and, when the holder is created, sets the item's
 * width to the window width divided by 4.5, so four and a half items span the screen.
 */
package app.home

import android.os.Build
import android.util.DisplayMetrics
import android.util.Size
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

class ShortcutViewHolder(view: View) : RecyclerView.ViewHolder(view)
{
    @JvmField val textView: TextView = view.findViewById(R.id.textView)
    @JvmField val imageView: ImageView = view.findViewById(R.id.imageView)

    init
    {
        val context = view.context
        // On Android R and later the size comes from the current window metrics; earlier versions
        // read the default display, and the metrics stay zero if no window manager is returned.
        val size: Size = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = context.getSystemService(WindowManager::class.java).currentWindowMetrics
            Size(windowMetrics.bounds.width(), windowMetrics.bounds.height())
        } else {
            val metrics = DisplayMetrics()
            ContextCompat.getSystemService(context, WindowManager::class.java)?.defaultDisplay?.getMetrics(metrics)
            Size(metrics.widthPixels, metrics.heightPixels)
        }

        // 每個項目寬度為視窗寬度的 1/4.5
        val width = size.width / 4.5f
        val params = view.layoutParams
        // Truncates toward zero: 1080 / 4.5 gives exactly 240, while 1079 gives 239.77 and becomes
        // 239.
        params.width = width.toInt()
        view.layoutParams = params
    }
}
