/*
 * Sets the scan fragment's shouldRestart to true only when the picked unit's tiny name matches the
 * fixed city name, and false otherwise. The position indexes mangUnits, so that list must be in
 * the spinner's order.
 */
package parkingfee

import android.view.View
import android.widget.AdapterView
import com.pelvotec.retrofit.model.fridaywallet.QueryMangUnitResponse
import com.pelvotec.ui.parking.ParkingFeeScanFragment

class MangUnitSpinnerListener(
    val fragment: ParkingFeeScanFragment,
    val mangUnits: List<QueryMangUnitResponse.ResponseData.Result.Data>
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, selectedView: View?, position: Int, id: Long) {
        fragment.shouldRestart = mangUnits[position].mangUnitTinyName == "台北市"
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

}
