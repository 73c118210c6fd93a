package app.member

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.retrofit.model.member.MemberBenefitResponse

/**
 * The member tab's benefit pager (MemberFragment.adapter): one page a member level, showing the
 * level's content; MemberFragmentClickAction sets [fData] from the benefits the server sends.
 */
class MemberBenefitAdapter : RecyclerView.Adapter<MemberBenefitAdapter.PageHolder>() {

    var fData: List<MemberBenefitResponse.Result>? = null

    class PageHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun getItemCount(): Int = fData?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
        PageHolder(TextView(parent.context).apply {
            // ViewPager2 pages fill the pager.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        })

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        holder.text.text = fData?.get(position)?.content
    }
}
