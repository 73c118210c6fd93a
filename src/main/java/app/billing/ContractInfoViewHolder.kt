/*
 * Holds the contract name, duration, discount and discount-title text views of one contract-info
 * row, found once at construction so binding only sets text.
 */
package app.billing

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvotec.R

/** 已合約取得 itme_layout 資料. */
class ContractInfoViewHolder(view: View): RecyclerView.ViewHolder(view) {
    val contractName = view.findViewById<TextView>(R.id.contract_name_text)
    val duration = view.findViewById<TextView>(R.id.duration_text)
    val discount = view.findViewById<TextView>(R.id.discount_text)
    val titleDiscount = view.findViewById<TextView>(R.id.title_discount)
}
