package app.databinding

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import layouts.IncludedLayoutBinding

/**
 * The views of fragment_pay_taipei_water_fee that PayTaipeiWaterFeeFragment looks up, under the
 * names PayTaipeiWaterLambda and InputFieldWatcher read: the four water number fields (district 1,
 * sub-district 2, household 6, inspection 1 characters), the remember-number box, the query button,
 * the number's border and the loading panel.
 */
class PayTaipeiWaterFeeBinding(
    val root: ConstraintLayout,
    val detailBtn: TextView,
    val districtEditText: EditText,
    val divider1: View,
    val divider2: View,
    val divider3: View,
    val headerText: TextView,
    val houseHoldEditText: EditText,
    val inputWaterTitle: TextView,
    val inspectionEditText: EditText,
    val progressDialog: IncludedLayoutBinding,
    val queryBtn: TextView,
    val ruleText: TextView,
    val saveNumBtn: TextView,
    val scanBtn: TextView,
    val subDistrictEditText: EditText,
    val warningTitle: TextView,
    val waterNumberLayout: ConstraintLayout,
) {
    val resultLayout = ResultLayout(progressDialog.root)
    val agreeCheckBox: TextView get() = saveNumBtn
    val confirmButton: TextView get() = queryBtn
    val borderLayout: View get() = waterNumberLayout
    val slipPart0Input: TextView get() = districtEditText
    val slipPart1Input: EditText get() = subDistrictEditText
    val slipPart2Input: EditText get() = houseHoldEditText
    val slipPart3Input: EditText get() = inspectionEditText
    val firstSlipInput: EditText get() = districtEditText
    val lastSlipInput: EditText get() = inspectionEditText

    /** The loading panel, shown while the fee query runs. */
    class ResultLayout(val mainLayout: View)
}
