/*
 * Copies an edit field's text into one paymentModel field on every change, then calls
 * updateConfirmButton so the confirm button follows the form.
 */
package app.payment

import android.text.Editable
import android.text.TextWatcher
import com.pelvotec.ui.paytaipei.PayTaipeiSetInvoiceFragment

/**
 * kind picks the model field to copy text into: 0 address, 1 email, 2 receiver name, 3 phone
 * barcode, any other citizen certificate.
 */
class InvoiceTextWatcher(
    private val fragment: PayTaipeiSetInvoiceFragment,
    private val kind: Int
) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        when (kind) {
            0 -> {
                // A null Editable becomes the string "null" through Kotlin's nullable toString;
                // the other arguments and the two earlier callbacks are unused.
                fragment.paymentModel.address = editable.toString()
                fragment.updateConfirmButton()
            }
            1 -> {
                fragment.paymentModel.email = editable.toString()
                fragment.updateConfirmButton()
            }
            2 -> {
                fragment.paymentModel.receiverName =
                    editable.toString()
                fragment.updateConfirmButton()
            }
            3 -> {
                fragment.paymentModel.carrierId = editable.toString()
                fragment.updateConfirmButton()
            }
            else -> {
                // Any kind outside 0 to 3 lands here, so an unexpected kind writes humanCertId.
                fragment.paymentModel.humanCertId = editable.toString()
                fragment.updateConfirmButton()
            }
        }
    }
}
