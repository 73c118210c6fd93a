package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.pelvotec.R
import layouts.IncludedLayoutBinding

/**
 * The views of fragment_parking_fee_pay (paying a scanned parking ticket): the ticket's date, number,
 * car park, car and amounts, the coin balance and the coins to redeem, the total, the hint and the pay
 * button, and the loading panel.
 */
class FragmentParkingFeePayBinding(
    val root: View,
    val tvOpenDate: TextView,
    val tvSlipNo: TextView,
    val tvMangUnitName: TextView,
    val tvCarIdTitle: TextView,
    val tvCarId: TextView,
    val icCarType: ImageView,
    val tvOpenAmt: TextView,
    val discountNum: TextView,
    val tvPayMethod: TextView,
    val tvTorroLio: TextView,
    val torrolioInputEditText: EditText,
    val tvRedeemAmt: TextView,
    val tvTotalAmount: TextView,
    val tvHint: TextView,
    val btnPay: TextView,
    val layoutLoading: IncludedLayoutBinding
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentParkingFeePayBinding {
            val root = inflater.inflate(R.layout.fragment_parking_fee_pay, parent, attachToParent)
            return FragmentParkingFeePayBinding(
                root,
                root.findViewById(R.id.tv_open_date),
                root.findViewById(R.id.tv_slip_no),
                root.findViewById(R.id.tv_mang_unit_name),
                root.findViewById(R.id.tv_car_id_title),
                root.findViewById(R.id.tv_car_id),
                root.findViewById(R.id.ic_car_type),
                root.findViewById(R.id.tv_open_amt),
                root.findViewById(R.id.discount_num),
                root.findViewById(R.id.tv_pay_method),
                root.findViewById(R.id.tv_torro_lio),
                root.findViewById(R.id.torrolio_input_edit_text),
                root.findViewById(R.id.tv_redeem_amt),
                root.findViewById(R.id.tv_total_amount),
                root.findViewById(R.id.tv_hint),
                root.findViewById(R.id.btn_pay),
                IncludedLayoutBinding(root.findViewById(R.id.layout_loading), 10)
            )
        }
    }
}
