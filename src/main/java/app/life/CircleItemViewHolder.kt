/*
 * Binds to the cell view, looking up the image, subcategory, title, date and share icon once by id
 * so the adapter can fill them.
 */
package app.life

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pelvotec.R
import androidx.recyclerview.widget.RecyclerView

/***
 * 列表的 cell
 */
class CircleItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        /**
         * Equals ShortVideoViewHolder.viewType, so this constant alone does not tell the two cell
         * kinds apart.
         */
        const val viewType = 0
    }

    val imageView: ImageView = view.findViewById(R.id.image)           // 圖片
    val subcategory: TextView = view.findViewById(R.id.subcategory)    // 分類名稱
    val title: TextView = view.findViewById(R.id.title)                // 標題
    val date: TextView = view.findViewById(R.id.date)                  // 日期
    val shareButton: ImageView = view.findViewById(R.id.share)         // 分享 icon
}
