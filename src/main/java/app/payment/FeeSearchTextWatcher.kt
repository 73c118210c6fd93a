/*
 * Reacts to edits in a PayTaipeiFeeListFragment text field, and the kind given at construction
 * decides where the finished text goes.
 */
package app.payment

import android.text.Editable
import android.text.TextWatcher
import com.pelvotec.ui.paytaipei.PayTaipeiFeeListFragment

class FeeSearchTextWatcher(private val fragment: PayTaipeiFeeListFragment, private val kind: Int) : TextWatcher {

    override fun afterTextChanged(text: Editable?) {
        // Kind 0 stores the text as a phone-barcode carrier id and refreshes the confirm button.
        // Any other kind posts the text as the amount, which LiveData delivers later on the main
        // thread.
        if( kind == 0 ) {
            fragment.paymentModel.memberType = BarcodeType.PHONE_BARCODE
            fragment.paymentModel.carrierId = text.toString()
            fragment.updateConfirmButton()
        }else {
            fragment.viewModel.amount.postValue(text.toString())
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

}
