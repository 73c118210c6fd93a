/*
 * Holds a row's ImageView, found once by R.id.img at construction.
 */
package app.home

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.pelvotec.R

class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val image = view.findViewById<ImageView>(R.id.img)
}
