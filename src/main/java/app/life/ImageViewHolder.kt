/*
 * Row holder whose layout must contain an ImageView with id image, looked up once at construction.
 */
package app.life

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val imageView: ImageView = view.findViewById(R.id.image)
}
