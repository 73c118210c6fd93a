/*
 * Shows welfare benefit images in a RecyclerView. Each row inflates one layout, loads its image
 * through Glide and binds a click action to that image.
 */
package app.member

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.filter2.ClickBinder
import app.life.ClickAction
import com.bumptech.glide.Glide
import com.pelvotec.R
import com.pelvotec.retrofit.model.member.GetFDayAssembleResponse

class MemberWelfareAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Reading this before assignment throws UninitializedPropertyAccessException. The list is read
     * by index, so it must not shrink without notifying the adapter.
     */
    lateinit var items: List<GetFDayAssembleResponse.Result.MetaData.Data>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MemberWelfareViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.holder_member_welfare_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = holder as MemberWelfareViewHolder
        val benefit = items[position]
        // The title is hidden on every bind, so rows show only the image.
        item.benefitTitle.visibility = View.GONE
        // The placeholder stays in place while the image loads.
        Glide.with(item.itemView.context)
            .load(benefit.image)
            .placeholder(R.drawable.ic_default_img)
            .into(item.benefitImg)

        // The click action receives the benefit, the holder and the position of this row.
        ClickBinder.bind(ClickAction(benefit, item, position, 5), item.benefitImg)
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
