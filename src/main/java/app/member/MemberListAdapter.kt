/*
 * Feeds a RecyclerView from one untyped data field whose expected type follows the constructor
 * mode: mode 0 reads a MemberRightModel and binds benefit rows, any other mode reads a List of
 * ContractDiscountModel and binds discount rows. The caller must assign data before the list is
 * laid out, since every count and bind casts it and a null or mismatched value throws.
 */
package app.member

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.life.LambdaDispatcher
import app.billing.ContractInfoViewHolder
import app.filter2.ClickBinder
import app.home.ContractDiscountModel
import com.bumptech.glide.Glide
import com.pelvotec.R

/** Lists member benefits ([viewType] 0) or contract discounts (any other value). */
class MemberListAdapter(
    val viewType: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var data: Any? = null

    override fun getItemCount(): Int {
        return when (viewType) {
            0 -> (data as MemberRightModel).data.size
            else -> (data as List<*>).size
        }
    }

    /**
     * The parameter viewType is ignored; the holder type follows the adapter's own viewType, so
     * one adapter never mixes row kinds.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (this.viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.holder_member_welfare_item, parent, false)
                BenefitViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.holder_my_contract_discount_detail_item, parent, false)
                ContractInfoViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                // A null entry returns before anything is bound.
                val item = (data as MemberRightModel).data[position] as MemberRightItem? ?: return
                val holder = holder as BenefitViewHolder
                val imageView: ImageView = holder.image
                holder.title.setText(item.title)
                // The image view, not the whole row, receives the click binding for this item.
                ClickBinder.bind(LambdaDispatcher(item, 26), imageView)
                // Glide shows ic_default_img until item.img loads into the image.
                Glide.with(holder.itemView.context)
                    .load(item.img)
                    .placeholder(R.drawable.ic_default_img)
                    .into(imageView)
            }
            else -> {
                val holder = holder as ContractInfoViewHolder
                val item = (data as List<*>)[position] as ContractDiscountModel
                val textView: TextView = holder.discount
                val textView2: View = holder.titleDiscount
                holder.contractName.setText(item.contractName)
                holder.duration.setText(item.duration)
                val discount = item.discount
                // An empty discount hides the discount heading and shows a fixed message instead.
                if (discount.length == 0) {
                    textView2.setVisibility(View.GONE)
                    textView.setText("目前您的合約無折扣內容")
                } else {
                    textView2.setVisibility(View.VISIBLE)
                    // One bullet per line of the discount text
                    val lines = discount.split("\n")
                    // Example: "A\nB" becomes "• A\n• B"; a trailing newline yields a final empty
                    // bullet, so "A\n" becomes "• A\n• ".
                    var sb = ""
                    lines.forEachIndexed { index, line ->
                        sb = sb + "• " + line
                        if (index != lines.size - 1) {
                            sb = sb + "\n"
                        }
                    }
                    textView.setText(sb)
                }
            }
        }
    }
}
