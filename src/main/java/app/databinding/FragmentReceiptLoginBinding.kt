package app.databinding

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import com.pelvotec.R

/**
 * The views of fragment_receipt_login that ReceiptLoginFragment reads. Its handlers in app.receipt
 * (ReceiptLoginLambda, FocusPrefillListener, ReceiptLoginLinkSpan, ReceiptLoginClickHandler) read
 * the same views under a merged binding's names; those names are kept below, each pointing at its
 * view.
 */
class FragmentReceiptLoginBinding(val root: View) {
    /** A part that is only shown or hidden (loadingContainer and root are the same view). */
    class Panel(val root: View) {
        val loadingContainer: View get() = root
    }

    val login: TextView = root.findViewById(R.id.login)
    val register: TextView = root.findViewById(R.id.register)
    val loginUnderline: View = root.findViewById(R.id.login_underline)
    val registerUnderline: View = root.findViewById(R.id.register_underline)
    val loginGroup: View = root.findViewById(R.id.login_group)
    val registerGroup: View = root.findViewById(R.id.register_group)
    val barcode: EditText = root.findViewById(R.id.barcode)
    val barcodeRegexFailHint: View = root.findViewById(R.id.barcode_regex_fail_hint)
    val barcodeErrorText: TextView = root.findViewById(R.id.barcode_error_text)
    val password: EditText = root.findViewById(R.id.password)
    val forgetPassword: View = root.findViewById(R.id.forget_password)
    val registerHeader: TextView = root.findViewById(R.id.register_header)
    val phone: EditText = root.findViewById(R.id.phone)
    val phoneRegexFailHint: View = root.findViewById(R.id.phone_regex_fail_hint)
    val phoneErrorText: TextView = root.findViewById(R.id.phone_error_text)
    val email: EditText = root.findViewById(R.id.email)
    val emailRegexFailHint: View = root.findViewById(R.id.email_regex_fail_hint)
    val emailErrorText: TextView = root.findViewById(R.id.email_error_text)
    val btnRegister: View = root.findViewById(R.id.btn_register)
    val checkboxTerms: CompoundButton = root.findViewById(R.id.checkbox_terms)
    val textUseTerms: TextView = root.findViewById(R.id.text_use_terms)
    val loginConfirmButton: TextView = root.findViewById(R.id.login_confirm_button)
    val registerConfirmButton: TextView = root.findViewById(R.id.register_confirm_button)
    val loading = Panel(root.findViewById(R.id.loading))

    // The merged binding's names that the handlers read.
    val formText1: EditText get() = barcode
    val formText3: TextView get() = barcodeErrorText
    val formText5: TextView get() = emailErrorText
    val formText9: EditText get() = password
    val formText12: TextView get() = login
    val formText14: TextView get() = loginConfirmButton
    val formText21: TextView get() = phoneErrorText
    val formText24: TextView get() = register
    val formText26: TextView get() = registerConfirmButton
    val formView7: EditText get() = email
    val formView13: View get() = loginUnderline
    val formView19: EditText get() = phone
    val formView25: View get() = registerUnderline
    val formGroup15: View get() = loginGroup
    val formGroup28: View get() = registerGroup
    val formObject23: Panel get() = loading

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentReceiptLoginBinding(view)
    }
}
