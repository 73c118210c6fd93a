/*
 * Shows a fixed set of five membership-level cards in a RecyclerView. Each card's text comes from
 * two parallel lists of HTML strings, indexed by adapter position and turned into styled text with
 * HtmlCompat when the card is bound. The item count is hard-coded to 5, so both lists must keep
 * exactly five entries in the same order. The last position (index 4) also reveals the VIP benefit
 * and review views, which every other position hides.
 */
package com.pelvotec.ui.memberlevel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

class MemberLevelAdapter : RecyclerView.Adapter<MemberLevelAdapter.ViewHolder>() {
    /**
     * Looks up the six child views once, when the holder is created, so binding only sets text and
     * visibility. If holder_member_benefits lacks one of these ids, the non-null property
     * assignment throws during construction.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val levelHowTo: TextView = itemView.findViewById(R.id.level_how_to)
        val levelDuration: TextView = itemView.findViewById(R.id.level_duration)
        val vipBenefitTitle: TextView = itemView.findViewById(R.id.vip_benefit_title)
        val vipBenefit: TextView = itemView.findViewById(R.id.vip_benefit)
        /**
         * Typed as plain View because only their visibility is changed here.
         */
        val vipReviewTitle: View = itemView.findViewById(R.id.vip_review_title)
        val vipReview: View = itemView.findViewById(R.id.vip_review)
    }

    /**
     * Holds the qualification text for each level, one entry per position from 0 to 4. Inline bold
     * and font-color tags style the labels and key figures. The last entry covers two VIP tiers,
     * separated by line breaks and bullet markers.
     */
    private val levelHowToList = listOf(
        "<b><font color=\"#000000\">如何成為：</font></b><font color=\"#575757\">申辦遠傳電信之用戶或於遠傳心生活APP/遠傳官網註冊，即可免費成為</font><b><font color=\"#000000\">1星</font></b><font color=\"#575757\">會員。</font>",
        "<b><font color=\"#000000\">如何成為：</font></b><font color=\"#575757\">使用遠傳電信年資</font><b><font color=\"#000000\">3年</font></b><font color=\"#575757\">以上之用戶或評等日前6個月內於遠傳心生活累積</font><b><font color=\"#000000\">100</font></b><font color=\"#575757\">可計等遠傳幣，即可成為</font><b><font color=\"#000000\">2星</font></b><font color=\"#575757\">會員。</font>",
        "<b><font color=\"#000000\">如何成為：</font></b><font color=\"#575757\">使用遠傳電信年資</font><b><font color=\"#000000\">5年</font></b><font color=\"#575757\">以上之用戶或評等日前6個月內於遠傳心生活累積</font><b><font color=\"#000000\">300</font></b><font color=\"#575757\">可計等遠傳幣，即可成為</font><b><font color=\"#000000\">3星</font></b><font color=\"#575757\">會員。</font>",
        "<b><font color=\"#000000\">如何成為：</font></b><font color=\"#575757\">使用遠傳電信年資</font><b><font color=\"#000000\">10年</font></b><font color=\"#575757\">以上之用戶或評等日前6個月內於遠傳心生活累積</font><b><font color=\"#000000\">1,500</font></b><font color=\"#575757\">可計等遠傳幣，即可成為</font><b><font color=\"#000000\">4星</font></b><font color=\"#575757\">會員。</font>",
        "<b><font color=\"#000000\">如何成為：</font><br>• 璀璨VIP</b><br><font color=\"#575757\">遠傳電信年資達</font><b><font color=\"#000000\">1年</font></b><font color=\"#575757\">且單一門號近6個月電信帳單平均金額達</font><b><font color=\"#000000\">3,500元</font></b><font color=\"#575757\">以上，或遠傳電信年資達</font><b><font color=\"#000000\">1年</font></b><font color=\"#575757\">且單一門號近6個月小額代收帳單平均金額達</font><b><font color=\"#000000\">20,000元</font></b><font color=\"#575757\">以上。<br><b>• VIP</b><br><font color=\"#575757\">遠傳電信年資達</font><b><font color=\"#000000\">1年</font></b><font color=\"#575757\">且單一門號近6個月電信帳單平均金額達</font><b><font color=\"#000000\">1,450元</font></b><font color=\"#575757\">以上，或遠傳電信年資達</font><b><font color=\"#000000\">1年</font></b><font color=\"#575757\">且單一門號近6個月小額代收帳單平均金額達</font><b><font color=\"#000000\">10,000元</font></b><font color=\"#575757\">以上。"
    )

    /**
     * Holds the validity-period text for each level, indexed the same way as levelHowToList. All
     * five entries are currently identical, but each position can still be changed on its own.
     */
    private val levelDurationList = listOf(
        "<b><font color=\"#000000\">等級效期：</font></b><font color=\"#575757\">一年。</font>",
        "<b><font color=\"#000000\">等級效期：</font></b><font color=\"#575757\">一年。</font>",
        "<b><font color=\"#000000\">等級效期：</font></b><font color=\"#575757\">一年。</font>",
        "<b><font color=\"#000000\">等級效期：</font></b><font color=\"#575757\">一年。</font>",
        "<b><font color=\"#000000\">等級效期：</font></b><font color=\"#575757\">一年。</font>"
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.holder_member_benefits, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position indexes both lists directly, so a list shorter than getItemCount makes binding
        // throw IndexOutOfBoundsException.
        holder.levelHowTo.text = HtmlCompat.fromHtml(
            levelHowToList[position],
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        holder.levelDuration.text = HtmlCompat.fromHtml(
            levelDurationList[position],
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        // Both branches set all four views because holders are recycled. A holder that showed
        // position 4 and is later rebound to, say, position 1 would otherwise keep the VIP
        // sections visible.
        if (position == 4) {
            holder.vipBenefit.visibility = View.VISIBLE
            holder.vipBenefitTitle.visibility = View.VISIBLE
            holder.vipReviewTitle.visibility = View.VISIBLE
            holder.vipReview.visibility = View.VISIBLE
        } else {
            holder.vipBenefit.visibility = View.GONE
            holder.vipBenefitTitle.visibility = View.GONE
            holder.vipReviewTitle.visibility = View.GONE
            holder.vipReview.visibility = View.GONE
        }
    }

    /**
     * This count is fixed rather than taken from the lists, so it must match their sizes.
     */
    override fun getItemCount(): Int {
        return 5
    }
}
