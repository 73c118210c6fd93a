package databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import layouts.IncludedLayoutBinding

/**
 * The views of fragment_receipt_redeem (the manual receipt prize check): the three number inputs, the
 * period labels and the prize panels, kept untyped as the page casts them.
 */
class FCoinInfoBinding(
    val root: ConstraintLayout,
    val enableCheck: View,
    val firstNumber: View,
    val leftPeriod: View,
    val leftPeriodBaseline: View,
    val notWinning: View,
    val progressBinding: IncludedLayoutBinding,
    val rightPeriod: View,
    val rightPeriodBaseline: View,
    val secondNumber: View,
    val thirdNumber: View,
    val winningFirst: View,
    val winningFirstHint: View,
    val winningFirstNumber: View,
    val winningFirstNumberTitle: View,
    val winningFirstText: View,
    val winningSix: View,
    val winningSpc: View,
    val winningSpcHint: View,
    val winningSpcNumber: View,
    val winningSpcNumberTitle: View,
    val winningSpcText: View,
    val winningSuper: View,
    val winningSuperHint: View,
    val winningSuperNumber: View,
    val winningSuperNumberTitle: View,
    val winningSuperText: View
)
