/*
 * Holds the views of one car row, each looked up by id once when the holder is created, so
 * CarAdapter can rebind recycled rows without searching again.
 */
package parkingfee

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

class CarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val settingButton: TextView = itemView.findViewById(R.id.btn_setting)
    val queryButton: TextView = itemView.findViewById(R.id.btn_query)
    val carNo: TextView = itemView.findViewById(R.id.car_no)
    val applyTitle: TextView = itemView.findViewById(R.id.title_apply)
    val applyCount: TextView = itemView.findViewById(R.id.apply_num)
    val cancelTitle: TextView = itemView.findViewById(R.id.title_cancel)
    val cancelCount: TextView = itemView.findViewById(R.id.cancel_num)
    val maskText: TextView = itemView.findViewById(R.id.mask_text)
    val carIcon: ImageView = itemView.findViewById(R.id.ic_car)
    /**
     * Typed as plain View, because CarAdapter needs only click and visibility calls on these two
     * views.
     */
    val applyStatusLayout: View = itemView.findViewById(R.id.apply_status_layout)
    val mask: View = itemView.findViewById(R.id.mask)
}
