package app.databinding

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvotec.R

/**
 * The views of fragment_pay_taipei_medical that PayTaipeiMedicalFragment and its handlers
 * (PayTaipeiMedicalLambda, MedicalAmountWatcher, DatePickerListener) read.
 */
class PayTaipeiMedicalBinding(val root: ConstraintLayout) {
    /** The loading panel, shown while a fee query runs. */
    class Panel(val mainLayout: View)

    val idEditText: EditText = root.findViewById(R.id.id_edit_text)
    val hospitalSpinner: Spinner = root.findViewById(R.id.hospital_spinner)
    val dateView: TextView = root.findViewById(R.id.date_view)
    val queryButton: TextView = root.findViewById(R.id.query_btn)
    val scanButton: TextView = root.findViewById(R.id.scan_btn)
    val detailButton: TextView = root.findViewById(R.id.detail_btn)
    val serviceButton: TextView = root.findViewById(R.id.service_btn)
    val mainResult = Panel(root.findViewById(R.id.main_result))

    companion object {
        @JvmStatic
        fun bind(view: View) = PayTaipeiMedicalBinding(view as ConstraintLayout)
    }
}
