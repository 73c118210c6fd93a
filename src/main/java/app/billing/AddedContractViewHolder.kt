/*
 * Holds the four text views of one added-contract row, looked up once when the holder is built so
 * binding code can set their text without searching the view tree again.
 */
package app.billing

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvotec.R

/** 輔助增修合約 item_layout . */

class AddedContractViewHolder(view: View): RecyclerView.ViewHolder(view) {
    val title = view.findViewById<TextView>(R.id.added_contract_title)
    val duration = view.findViewById<TextView>(R.id.added_contract_duration)
    val limit = view.findViewById<TextView>(R.id.added_contract_limit)
    val discount = view.findViewById<TextView>(R.id.added_contract_discount)
}
