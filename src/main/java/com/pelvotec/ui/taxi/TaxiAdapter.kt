/*
 * Lists taxi companies with an icon, name and phone number, and opens the phone dialer when a
 * row's call text is tapped. setList swaps the list and redraws all rows. On tap the number gets a
 * "99" prefix only when AppProperty.isMVPN is true. A tracking event is then logged, and an
 * ACTION_DIAL intent prefilled with that number is started.
 */
package com.pelvotec.ui.taxi

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.AppProperty
import com.pelvotec.R
import com.pelvotec.extension.setOnSingleClickListener
import com.pelvotec.util.TrackManager
import android.content.Intent
import android.net.Uri

class TaxiAdapter(
    private var list: List<TaxiModel> = listOf()
) : RecyclerView.Adapter<TaxiAdapter.ViewHolder>() {

    fun setList(list: List<TaxiModel>) {
        this.list = list
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val taxiIcon: ImageView = itemView.findViewById(R.id.taxi_icon)
        val taxiName: TextView = itemView.findViewById(R.id.taxi_name)
        val taxiNumber: TextView = itemView.findViewById(R.id.taxi_number)
        val taxiCall: TextView = itemView.findViewById(R.id.taxi_call)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.holder_taxi, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return this.list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.taxiIcon.setImageResource(item.iconRes)
        holder.taxiName.text = item.taxiName
        holder.taxiNumber.text = item.taxiNumber
        // isMVPN is compared with == true, so null and false both dial the plain number; for MVPN,
        // "55688" becomes "9955688".
        holder.taxiCall.setOnSingleClickListener {
            // MVPN users dial with a "99" prefix
            val number = if (AppProperty.isMVPN == true) {
                "99${item.taxiNumber}"
            } else {
                "${item.taxiNumber}"
            }
            TrackManager.event("Life", "CLICK", "button", "${item.taxiName}_叫車")
            // ACTION_DIAL only fills the number into the dialer; the user still has to place the
            // call.
            val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null))
            // NEW_TASK lets startActivity work even when the row's context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            holder.itemView.context.startActivity(intent)
        }
    }
}
