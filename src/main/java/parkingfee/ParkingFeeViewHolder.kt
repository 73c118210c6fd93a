/*
 * Holds the views of one history row, looked up once when the row is built. Every id here must
 * exist in the row layout.
 */
package parkingfee

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

class ParkingFeeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val dateView: TextView = view.findViewById(R.id.date)

    /**
     * This runs between the dateView and statusView lookups, in declaration order.
     */
    init {
        // the arrow is looked up but not kept
        val arrowView: ImageView = view.findViewById(R.id.arrow)
    }

    val statusView: TextView = view.findViewById(R.id.status)
    val carNoView: TextView = view.findViewById(R.id.car_no)
    val slipNoView: TextView = view.findViewById(R.id.slip_no)
    val mangUnitView: TextView = view.findViewById(R.id.mang_unit)
    val parkingFeeView: TextView = view.findViewById(R.id.parking_fee)
    /**
     * The adapter attaches the detail click to this view.
     */
    val gotoDetailView: View = view.findViewById(R.id.goto_detail)
}
