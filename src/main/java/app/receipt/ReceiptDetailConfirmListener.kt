/*
 * On click, records an analytics event and then calls the fragment view model's
 * queryOwnVehicleAndDonate with the phone input and the chosen unit's donate number; a null phone,
 * a null unit list or a null donateNo is sent as an empty string.
 */
package app.receipt

import android.view.View
import app.analytics.AppUiHelper
import com.pelvotec.ui.receipt.ReceiptDetailFragment

class ReceiptDetailConfirmListener(
    private val fragment: ReceiptDetailFragment,
    private val phoneInput: String?,
    private val state: DonateUnitList,
    private val unitIndex: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        AppUiHelper.trackClickEvent("Inquiry", "CLICK", "button", "登入載具-Menu_發票記錄_發票捐贈_確定")
        fragment.viewModel.queryOwnVehicleAndDonate(
            phoneInput ?: "",
            state.units?.get(unitIndex)?.donateNo ?: ""
        )
    }
}
