/*
 * Binds parking-fee payment records to list rows, one row per record. The caller replaces the
 * whole list with setList. Each row shows the date, a colour-coded status, the car, the slip
 * number, the managing unit and the amount. Tapping a row's detail view opens
 * ParkingFeeDetailFragment for that record and logs a tracking event.
 */
package com.pelvotec.ui.parking

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.pelvotec.R
import com.pelvotec.addFragment
import com.pelvotec.extension.setOnSingleClickListener
import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeHistoryResponse
import com.pelvotec.util.TrackManager

class ParkingFeeHistoryAdapter(private var data: List<QueryParkingFeeHistoryResponse.ResponseData.Result.Data> = emptyList()) :
    RecyclerView.Adapter<ParkingFeeHistoryAdapter.ViewHolder>() {

    /**
     * Replaces the reference rather than copying the list, then redraws every row, because no
     * per-item change is computed.
     */
    fun setList(list: List<QueryParkingFeeHistoryResponse.ResponseData.Result.Data>) {
        data = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.holder_parking_fee_history, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // This local shadows the adapter's data field, so the click lambda below captures this
        // row's record and not the list.
        val data = data[position]
        holder.date.text = data.chargeTs
        holder.status.text = data.chargeStatusDesc
        // Only the exact status "S20900" gets the success colour; any other value, null included,
        // gets the fail colour.
        holder.status.setTextColor(
            if (data.status == "S20900") ContextCompat.getColor(holder.itemView.context, R.color.parking_fee_status_success)
            else ContextCompat.getColor(holder.itemView.context, R.color.parking_fee_status_fail))
        holder.carId.text = "車號：${data.carId}"
        // A null or empty slip number leaves the text blank instead of showing the label alone.
        holder.slipNo.text =
            if (data.slipNo.isNullOrEmpty()) "" else "單號：${data.slipNo}"
        // A null locationDesc becomes an empty string, which leaves a trailing space after the
        // unit name.
        holder.mangUnit.text = "${data.mangUnitTinyName} ${data.locationDesc ?: ""}"
        // The first $ is a literal dollar sign, so a paidAmt of 120 shows as "$120".
        holder.parkingFee.text = "$${data.paidAmt}"

        // The cast requires the row's context to be a FragmentActivity; any other context throws
        // ClassCastException on click. The fragment is added before the event is logged.
        holder.gotoDetail.setOnSingleClickListener {
            (it.context as FragmentActivity).addFragment(
                ParkingFeeDetailFragment.newInstance(data)
            )
            TrackManager.event("Life", "CLICK", "button", "繳費明細-單次停車繳費")
        }
    }

    override fun getItemCount() = data.size

    /**
     * Looks up every child view once per holder, so binding does not repeat findViewById calls.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val date: TextView = itemView.findViewById(R.id.date)
        val arrow: ImageView = itemView.findViewById(R.id.arrow)
        val status: TextView = itemView.findViewById(R.id.status)
        val carId: TextView = itemView.findViewById(R.id.car_no)
        val slipNo: TextView = itemView.findViewById(R.id.slip_no)
        val mangUnit: TextView = itemView.findViewById(R.id.mang_unit)
        val parkingFee: TextView = itemView.findViewById(R.id.parking_fee)
        val gotoDetail: View = itemView.findViewById(R.id.goto_detail)
    }
}
