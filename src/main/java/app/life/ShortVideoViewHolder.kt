/*
 * Binds to a short-video cell view, looking up its image, subcategory and share icon once by id;
 * it has no title or date fields.
 */
package app.life

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pelvotec.R
import androidx.recyclerview.widget.RecyclerView

/***
 * 短影音列表的 cell
 */
class ShortVideoViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        const val viewType = 0
    }

    val imageView: ImageView = view.findViewById(R.id.image)       // 圖片
    val subcategory: TextView = view.findViewById(R.id.subcategory) // 分類名稱
    val shareButton: ImageView = view.findViewById(R.id.share)     // 分享 icon

}
