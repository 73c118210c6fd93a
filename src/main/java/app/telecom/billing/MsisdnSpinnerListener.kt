package app.telecom.billing

import android.view.View
import android.widget.AdapterView

/**
 * The bill screen's number picker: the picked number becomes the selected one and the bill
 * reloads for its subscription.
 */
class MsisdnSpinnerListener(
    private val viewModel: BillViewModel,
    private val model: DetailModel
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val item = model.selectedMsisdnList.getOrNull(position) ?: return
        model.selectedMsisdnItem = item
        viewModel.selectSubscription(item.subId)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
