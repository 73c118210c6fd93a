/*
 * Routes history screen events by kind. Kind 0 loads the list, 1 shows the car number, 2 toggles
 * loading, 3 opens the car filter, and any other kind posts the chosen car id. The filter gets its
 * own instance of kind 4, so its answer lands in the last branch.
 */
package parkingfee

import android.os.Bundle
import android.view.View
import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeHistoryResponse
import com.pelvotec.ui.parking.ParkingFeeFilterFragment
import com.pelvotec.ui.parking.ParkingFeeHistoryFragment
import app.config.FragmentNavigator

class ParkingFeeHistoryCallback(
    val fragment: ParkingFeeHistoryFragment,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (kind) {
            0 -> { // history list
                val d = data as List<QueryParkingFeeHistoryResponse.ResponseData.Result.Data>?
                fragment.binding!!.e.visibility = if (d == null) View.VISIBLE else View.GONE
                fragment.feeAdapter.apply {
                    items = d ?: emptyList()
                    notifyDataSetChanged()
                }
            }
            1 -> { // selected car number
                val d = data as String
                fragment.binding!!.c.text = d
            }
            2 -> { // loading state
                val d = data as Boolean
                fragment.binding!!.apply {
                    // Loading only hides e and never shows it again; kind 0 decides that.
                    if (d) this.e.visibility = View.GONE
                    this.f.target.visibility = if (d) View.VISIBLE else View.GONE
                }
            }
            3 -> { // open the filter
                @Suppress("UNUSED_VARIABLE") val d = data as View
                // The filter gets the car ids that the history loader gathered, plus the car
                // number now on screen as its selection.
                val list = fragment.viewModel.history
                val selection = fragment.binding!!.c.text.toString()
                val intent = ParkingFeeFilterFragment()
                val bun = Bundle().apply {
                    putStringArrayList("CAR_NO_LIST", list)
                    putString("SELECT_CAR_NO", selection)
                }
                intent.arguments = bun
                intent.viewModel = ParkingFeeHistoryCallback(fragment, 4)
                FragmentNavigator.add(fragment.requireActivity(), intent)
            }
            else -> { // apply the filter
                val d = data as String // selected car no
                // postValue lets this run off the main thread.
                fragment.viewModel.selectedCarId.postValue(d)
            }
        }
    }
}
