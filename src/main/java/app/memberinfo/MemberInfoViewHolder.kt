/*
 * Looks up the row's child views once, at construction, so each bind reuses these references;
 * every id must exist in holder_member_info, the layout MemberInfoAdapter inflates.
 */
package app.memberinfo

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

/**
 * 會員資料欄位 ViewHolder
 * @param itemView 會員資料欄位 View
 */
class MemberInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleView: TextView = itemView.findViewById(R.id.title)
    val editView: ImageView = itemView.findViewById(R.id.edit)
    val contentView: TextView = itemView.findViewById(R.id.content)
    val emailVerifiedView: TextView = itemView.findViewById(R.id.email_verified)
    val emailNotVerifyView: TextView = itemView.findViewById(R.id.email_not_verify)
}
