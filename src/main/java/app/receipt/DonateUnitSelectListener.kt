/*
 * Reacts to a choice in the donation-unit spinner by logging a click event. For any entry after
 * the first, it also opens a confirmation sheet that names the chosen unit. Confirming passes the
 * fragment, the invoice number, the unit list and the selected position on to
 * ReceiptDetailConfirmListener.
 */
package app.receipt

import android.view.View
import android.widget.AdapterView
import app.analytics.AppUiHelper
import com.pelvotec.ui.receipt.ReceiptDetailFragment

class DonateUnitSelectListener(private val fragment: ReceiptDetailFragment, private val donateUnits: DonateUnitList, private val invoiceNumber: String) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        AppUiHelper.trackClickEvent("Modification", "CLICK", "button", "登入載具-Menu_發票記錄_發票捐贈")
        // Position 0 is the prompt entry that loadDonateUnits puts ahead of the server's units, so
        // it opens no sheet. The click event above is still logged for it.
        if (position != 0) {
            val donateUnit = this.donateUnits.units?.get(position)?.donateUnit
            AppUiHelper.showMessageSheet(fragment.requireContext(), title = "發票捐贈",
                body = "提醒您，此發票將捐贈給<b><font color=\"#000000\">$donateUnit</font></b><font color=\"#575757\">，發票一經捐贈即無法反悔或更改，中獎權利會立即移轉。",
                actionButtonText = "捐贈", showCloseButton = true,
                cancelActionText = "取消", showCancelButton = true, handler = DialogClickHandler.cancelReceiptDonate,
                clickHandler = ReceiptDetailConfirmListener(
                    this.fragment,
                    invoiceNumber,
                    this.donateUnits,
                    position
                ))
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
    }
}
