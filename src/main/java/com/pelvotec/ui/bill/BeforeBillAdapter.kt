/*
 * Adapter listing past bills, one row per BeforeDateModel with month, billing period and formatted
 * amount. setData replaces the rows. Each bound row logs a tracking event on tap and opens
 * MyBillFragment for that row's invoice.
 */
package com.pelvotec.ui.bill

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.pelvotec.R
import com.pelvotec.addFragment
import com.pelvotec.extension.setOnSingleClickListener
import com.pelvotec.util.TrackManager

class BeforeBillAdapter : RecyclerView.Adapter<BeforeBillAdapter.ViewHolder>() {

    private var data: List<BeforeDateModel> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.holder_before_bill, parent, false)
        )

    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position is passed so the tap handler can build its tracking label.
        holder.bind(data[position], position)
    }

    fun setData(data: List<BeforeDateModel>) {
        this.data = data
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: BeforeDateModel, index: Int = 0) {
            itemView.findViewById<TextView>(R.id.textMonth).text = item.month
            itemView.findViewById<TextView>(R.id.textDate).text = item.date
            // The amount string is inserted unchanged into the amount_format resource, with no
            // numeric parsing here.
            itemView.findViewById<TextView>(R.id.textAmount).text =
                itemView.context.getString(R.string.amount_format, item.amount)
            // The index is captured at bind time. setData rebinds all rows through
            // notifyDataSetChanged, so the labels follow the current order.
            itemView.setOnSingleClickListener {
                TrackManager.event(
                    "Telecom",
                    "CLICK",
                    "button",
                    "N-" + (index + 1)
                )


                //过期账单查询函数
                (itemView.context as FragmentActivity).addFragment(
                    MyBillFragment.newInstance(item.invoiceID, true)
                )
            }
        }
    }

}
