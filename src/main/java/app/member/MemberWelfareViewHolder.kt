/*
 * Holds the benefit image and title views, each looked up once when the holder is built.
 */
package app.member

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

/**
 * 福利項目
 */
class MemberWelfareViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @JvmField
    val benefitImg: ImageView = view.findViewById(R.id.benefit_img)
    @JvmField
    val benefitTitle: TextView = view.findViewById(R.id.benefit_title)
}
