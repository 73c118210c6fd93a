/*
 * Binds each parking fee history record to a row showing date, colored status, car, slip, unit,
 * amount and a detail link. Rows are built by onCreateViewHolder, and items must be set before the
 * list asks for a count, since it is lateinit.
 */
package parkingfee

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R
import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeHistoryResponse
import uc.FragmentCallback
import app.filter2.ClickBinder

class ParkingFeeHistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var items: List<QueryParkingFeeHistoryResponse.ResponseData.Result.Data>
    override fun getItemCount() = items.size
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever builds ParkingFeeViewHolder.
        holder as ParkingFeeViewHolder
        holder.itemView.apply {
            val item = items[position]

            holder.dateView.text = item.chargeTs
            holder.statusView.text = item.chargeStatusDesc
            // Only status "S20900" gets the success color; any other or null status gets the fail
            // color.
            holder.statusView.setTextColor(ContextCompat.getColor(context,
                if (item.status == "S20900") R.color.parking_fee_status_success
                else R.color.parking_fee_status_fail)
            )

            holder.carNoView.text = "車號：" + item.carId
            // A null or empty slip number blanks the label rather than showing the prefix alone.
            holder.slipNoView.text = if (item.slipNo.isNullOrEmpty().not()) "單號：" + item.slipNo else ""
            // A null locationDesc leaves the unit name with a trailing space.
            holder.mangUnitView.text = item.mangUnitTinyName + " " + (item.locationDesc ?: "")
            holder.parkingFeeView.text = "$" + item.paidAmt
            // Each bind attaches a fresh click callback of kind 5 that carries this row's item.
            ClickBinder.bind(FragmentCallback(item, 5), holder.gotoDetailView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ParkingFeeViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.holder_parking_fee_history, parent, false)
        )
    }
}
