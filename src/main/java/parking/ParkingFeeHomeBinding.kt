package parking

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views of dialog_success_parking_fee that ParkingFeeSuccessDialog fills: the title, the fee
 * rows, the redeem row and the three buttons. The row titles and dividers are looked up for
 * presence only and not kept.
 */
class ParkingFeeHomeBinding(
    val root: ConstraintLayout,
    val btnSetting: View,
    val cancel: View,
    val confirm: View,
    val feeDate: View,
    feeDateLine: View,
    feeDateTitle: View,
    val paidAmount: View,
    paidAmountLine: View,
    paidAmountTitle: View,
    val payMethod: View,
    payMethodLine: View,
    payMethodTitle: View,
    val redeemLayout: View,
    val redeemPoint: View,
    redeemPointLine: View,
    redeemPointTitle: View,
    val remark: View,
    remarkLine: View,
    remarkTitle: View,
    val title: View,
)
