/*
 * Binds a list of ParkingCar values into rows of holder_parking_car_loop. Each row gets three
 * click listeners, a car-kind icon, the car number, and apply and cancel counters that show only
 * when positive. Rows for cars that are not editable show a mask and have their click listeners
 * removed. The cars list must be assigned before the RecyclerView asks for items.
 */
package parkingfee

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.filter2.ClickBinder
import com.pelvotec.R
import java.util.ArrayList

class CarAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read by getItemCount, so using the adapter before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cars: ArrayList<ParkingCar>

    override fun getItemCount() = cars.size


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as CarViewHolder
        val cancelCount = viewHolder.cancelCount
        val applyCount = viewHolder.applyCount
        val carIcon = viewHolder.carIcon
        val car = cars[position]

        // The numbers 0, 1 and 2 are the type values CarActionListener switches on; 2 falls into
        // its else branch.
        ClickBinder.bind(CarActionListener(car, viewHolder, 0), viewHolder.settingButton)
        ClickBinder.bind(CarActionListener(car, viewHolder, 1), viewHolder.applyStatusLayout)
        ClickBinder.bind(CarActionListener(car, viewHolder, 2), viewHolder.queryButton)

        //車型
        val carType = car.carType
        val pending = car.cancelCount
        val notPending = car.applyCount
        val editable = car.editable

        // An unknown or null type shows no icon, so a recycled holder does not keep the
        // previous car's icon.
        carIcon.setImageDrawable(null)
        if (carType != null) {
            when (carType) {
                "M" -> { //機車
                    carIcon.setImageResource(R.drawable.ic_motorcycle)
                }
                "C" -> { //汽車
                    carIcon.setImageResource(R.drawable.ic_motorcar)
                }
                "M1" -> { //微型車
                    carIcon.setImageResource(R.drawable.ic_mirco_motorcar)
                }
                "B" -> {
                    carIcon.setImageResource(R.drawable.ic_chaser)
                }
            }
        }
        viewHolder.mask.visibility = if (editable) View.GONE else View.VISIBLE
        viewHolder.maskText.visibility = if (editable) View.GONE else View.VISIBLE
        // Runs after the binds above, so for a non-editable car it clears whatever click listener
        // those three views hold.
        if (!editable) {
            viewHolder.settingButton.setOnClickListener(null)
            viewHolder.applyStatusLayout.setOnClickListener(null)
            viewHolder.queryButton.setOnClickListener(null)
        }
        // A null count prints as "null" here, but the visibility rules below treat null as 0, so
        // that text stays hidden. Example: applyCount 3 shows "3" with its title, while 0 or null
        // hides both.
        applyCount.text = notPending.toString()
        applyCount.visibility = if ((notPending ?: 0) > 0) View.VISIBLE else View.GONE
        viewHolder.applyTitle.visibility = if (((notPending ?: 0) > 0)) View.VISIBLE else View.GONE
        cancelCount.text = pending.toString()
        viewHolder.cancelTitle.visibility = if (((pending ?: 0) > 0)) View.VISIBLE else View.GONE
        cancelCount.visibility =
            if (((pending ?: 0) > 0)) View.VISIBLE else View.GONE

        viewHolder.carNo.text = car.carNo
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
                LayoutInflater.from(parent.context).inflate(R.layout.holder_parking_car_loop, parent, false)
        return CarViewHolder(view)
    }
}
