/*
 * Looks up a service card's views once at construction and switches the card between its two
 * display states. ServiceCardClickHandler flips ServiceModel.isCollapse and passes the new value
 * to setExpanded. ServiceActionClickHandler and ServiceCardClickHandler read the serviceTitle
 * views to build their tracking names.
 */
package app.telecom.billing

import androidx.recyclerview.widget.RecyclerView

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvotec.R

/**
 * ViewHolder mapping service card layout views and providing UI state helpers.
 */
class ServiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val collapseButton: TextView = itemView.findViewById(R.id.collapse)
    val serviceContent: ConstraintLayout = itemView.findViewById(R.id.service_content)

    val icon1: ImageView = itemView.findViewById(R.id.service1)
    val icon3: ImageView = itemView.findViewById(R.id.service3)
    val icon5: ImageView = itemView.findViewById(R.id.service5)
    val icon7: ImageView = itemView.findViewById(R.id.service7)
    val icon9: ImageView = itemView.findViewById(R.id.service9)

    val serviceTitle1: TextView = itemView.findViewById(R.id.title_service1)
    val serviceTitle3: TextView = itemView.findViewById(R.id.title_service3)
    val serviceTitle5: TextView = itemView.findViewById(R.id.title_service5)
    val serviceTitle7: TextView = itemView.findViewById(R.id.title_service7)
    val serviceTitle9: TextView = itemView.findViewById(R.id.title_service9)

    /**
     * Hides the service content when [expand] is true (shows it otherwise) and updates
     * the collapse label and arrow accordingly.
     */
    fun setExpanded(expand: Boolean) {
        // When expand is true, the content is removed from layout (GONE, not INVISIBLE), so the
        // card shrinks; when false, the content is shown again.
        serviceContent.visibility = if (expand) View.GONE else View.VISIBLE
        val labelText = if (expand) "\u5c55\u958b" else "\u6536\u8d77"
        collapseButton.text = labelText
        // The arrow goes in the end (right) compound drawable slot. Passing 0 for the other three
        // slots clears any drawable there.
        val iconRes = if (expand) R.drawable.ic_red_circle_down_arrow else R.drawable.ic_red_circle_up_arrow
        collapseButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0)
    }
}
