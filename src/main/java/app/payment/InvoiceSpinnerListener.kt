/*
 * Forwards spinner picks to the invoice screen's view model: kind 0 posts the city index and calls
 * loadRegions with the same position, and any other kind posts the region index. Clearing the
 * selection does nothing.
 */
package app.payment

import android.view.View
import android.widget.AdapterView
import com.pelvotec.ui.paytaipei.PayTaipeiSetInvoiceFragment

class InvoiceSpinnerListener(
    private val fragment: PayTaipeiSetInvoiceFragment,
    private val kind: Int
) : AdapterView.OnItemSelectedListener {

    override fun onNothingSelected(adapterView: AdapterView<*>?) {
    }

    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, j: Long) {
        when (kind) {
            0 -> {
                fragment.viewModel.cityIndex.postValue(i)
                fragment.viewModel.loadRegions(i)
            }
            else -> {
                fragment.viewModel.regionIndex.postValue(i)
            }
        }
    }
}
