/*
 * One callable serves four roles on the receipt redeem screen, chosen by branch. Branch 0 receives
 * the winning-number list, hides the progress view, labels the two period tabs and clears the
 * pins. Branch 1 receives the status posted by ReceiptInputFocusListener, hides every result
 * panel, shows the one that fits and plays a sound on a win. Branch 2 and every other value switch
 * tabs, which sets the view model's useFirst flag that the focus listener reads to pick the period
 * being checked.
 */
package app.receipt

import android.media.MediaPlayer
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.analytics.AppUiHelper
import app.analytics.PrizeLevel
import app.config.AppUtils
import com.pelvotec.R
import com.pelvotec.retrofit.model.fridaywallet.GetReceiptWinningNumberResponse
import com.pelvotec.ui.receipt.ReceiptRedeemFragment

class ReceiptRedeemObserver(
    private val fragment: ReceiptRedeemFragment,
    private val branch: Int
) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        when (branch) {
            0 -> {
                // The unchecked cast throws only if param is not a List; the element type is
                // checked when an element is used.
                val numbers = param as List<GetReceiptWinningNumberResponse.WinningNumber>
                val root = fragment.binding!!.progressBinding.root
                root.isVisible = false
                // An empty list leaves both tab labels unchanged; with one entry both tabs show
                // the same period.
                if (numbers.isNotEmpty()) {
                    (fragment.binding!!.leftPeriod as TextView).text = numbers.first().invoInfo
                    (fragment.binding!!.rightPeriod as TextView).text = numbers.last().invoInfo
                }
                fragment.resetPinInputs()
            }

            1 -> {
                // A param that is not a ReceiptStatus throws ClassCastException.
                val status = param as ReceiptStatus
                val b = fragment.binding!!
                // All six panels are hidden first so that at most one is visible after each
                // status.
                b.enableCheck.isVisible = false
                b.notWinning.isVisible = false
                b.winningFirst.isVisible = false
                b.winningSix.isVisible = false
                b.winningSuper.isVisible = false
                b.winningSpc.isVisible = false
                when (status) {
                    is WinningState -> {
                        // The last three digits of the prize number are shown in red
                        when (status.receiptPrize) {
                            PrizeLevel.FIRST -> {
                                b.winningFirst.isVisible = true
                                // The value needs at least three characters; "12345678" becomes
                                // "12345" followed by "678" wrapped in a red font tag.
                                val text = status.receiptPrize.value
                                (b.winningFirstNumber as TextView).text = AppUtils.fromHtml2(
                                    text.substring(0, text.length - 3)
                                        .plus("""<font color="#d3060f">""")
                                        .plus(text.substring(text.length - 3))
                                        .plus("</font>")
                                )
                            }
                            // This panel gets no number text.
                            PrizeLevel.SIX -> {
                                b.winningSix.isVisible = true
                            }
                            PrizeLevel.SPC -> {
                                b.winningSpc.isVisible = true
                                // Same red marking of the last three digits as for FIRST.
                                val text = status.receiptPrize.value
                                (b.winningSpcNumber as TextView).text = AppUtils.fromHtml2(
                                    text.substring(0, text.length - 3)
                                        .plus("""<font color="#d3060f">""")
                                        .plus(text.substring(text.length - 3))
                                        .plus("</font>")
                                )
                            }
                            PrizeLevel.SUPER -> {
                                b.winningSuper.isVisible = true
                                val text = status.receiptPrize.value
                                (b.winningSuperNumber as TextView).text = AppUtils.fromHtml2(
                                    text.substring(0, text.length - 3)
                                        .plus("""<font color="#d3060f">""")
                                        .plus(text.substring(text.length - 3))
                                        .plus("</font>")
                                )
                            }
                        }
                        // A new player is made on each win and is released once its playback
                        // completes.
                        MediaPlayer.create(fragment.context, R.raw.piano).apply {
                            setOnCompletionListener { it.release() }
                        }.start()
                    }

                    is NotWinningState -> {
                        // Only the not-winning panel is shown.
                        b.notWinning.isVisible = true
                    }

                    is InvalidFormatResult -> {
                        // The enableCheck panel is the one shown for an input that is not three
                        // characters long.
                        b.enableCheck.isVisible = true
                    }

                    // Any other outcome leaves every panel hidden.
                    else -> {}
                }
            }

            2 -> {
                AppUiHelper.trackClickEvent("member", "CLICK", "tab", "Acme購物")
                val b = fragment.binding!!
                // The chosen tab is the one disabled, and its baseline takes the selected color.
                b.rightPeriod.isEnabled = false
                b.leftPeriod.isEnabled = true
                b.rightPeriodBaseline.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorSelectedBaseline))
                b.leftPeriodBaseline.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorUnSelectedBaseline))
                // useFirst false makes the focus listener check against the last entry, the period
                // branch 0 wrote into rightPeriod.
                fragment.viewModel.useFirst = false
                fragment.resetPinInputs()
            }

            else -> {
                AppUiHelper.trackClickEvent("member", "CLICK", "tab", "Acme網路門市")
                val b = fragment.binding!!
                b.rightPeriod.isEnabled = true
                b.leftPeriod.isEnabled = false
                b.rightPeriodBaseline.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorUnSelectedBaseline))
                b.leftPeriodBaseline.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorSelectedBaseline))
                // useFirst true selects the first entry, the period shown in leftPeriod; pins are
                // reset on either switch.
                fragment.viewModel.useFirst = true
                fragment.resetPinInputs()
            }
        }
    }
}
