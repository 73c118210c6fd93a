/*
 * Holds the views of one campaign row, looked up by id once when the holder is built, so binding
 * code can set the title, campaign name, both dates, coin text and baseline view directly.
 */
package app.torrolio

import androidx.recyclerview.widget.RecyclerView

import android.view.View
import android.widget.TextView
import com.pelvotec.R

class CampaignViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.title)
    val campaignNameView: TextView = view.findViewById(R.id.campaign_name)
    val leftDateView: TextView = view.findViewById(R.id.left_date)
    val rightDateView: TextView = view.findViewById(R.id.right_date)
    val coinView: TextView = view.findViewById(R.id.f_coin)
    val baselineView: View = view.findViewById(R.id.baseline)
}
