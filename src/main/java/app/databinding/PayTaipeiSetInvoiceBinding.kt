package app.databinding

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import layouts.IncludedLayoutBinding

/**
 * The views of the invoice settings page (fragment_pay_taipei_set_invoice) that
 * PayTaipeiSetInvoiceFragment finds and hands to InvoiceClickHandler: the receiver's name, email and
 * address, city and region, the carrier choice (member, phone barcode, citizen certificate) with
 * its codes, the agree check and the confirm button.
 */
class PayTaipeiSetInvoiceBinding(
    val root: ConstraintLayout,
    val addressEditText: EditText,
    val addressRowTitle: TextView,
    val addressSampleText: TextView,
    val agreeBtn: ImageView,
    val agreeBtnText: TextView,
    val barcodeDivider: View,
    val barcodeEditText: EditText,
    val barcodeRadioBtn: RadioButton,
    val btnLayout: LinearLayout,
    val certificateEditText: EditText,
    val certificateRadioBtn: RadioButton,
    val citySpinner: Spinner,
    val confirmBtn: TextView,
    val emailEditText: EditText,
    val memberDivider: View,
    val memberHintText: TextView,
    val memberRadioBtn: RadioButton,
    val nameDivider: View,
    val nameEditText: EditText,
    val progressDialog: IncludedLayoutBinding,
    val regionSpinner: Spinner,
    val scrollView: NestedScrollView,
    val vehicleRowTitle: TextView,
)
