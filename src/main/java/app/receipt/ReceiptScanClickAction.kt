/*
 * One invoke handles every action of the receipt scan screen, choosing its branch by the action
 * code fixed at construction and casting value to the type that branch expects. Scan input reaches
 * it two ways: code 11 parses a QR barcode into fixed-width fields, saves it and posts a status,
 * while the default branch parses a traditional-invoice code and matches it against the fetched
 * winning numbers. Code 0 turns a status into a dialog, a submitted message or a scan restart. The
 * other codes navigate, toggle the torch, switch scan mode, show or hide the win banner, and start
 * or stop the camera as the scan state changes.
 */
package app.receipt

import android.graphics.Color
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import app.analytics.AppUiHelper
import app.analytics.InvoiceChecker
import app.analytics.PrizeLevel
import app.config.AppUtils
import app.config.SingleUseValue
import app.scan.ScanState
import com.pelvotec.retrofit.model.fridaywallet.GetReceiptWinningNumberResponse
import com.pelvotec.ui.receipt.ReceiptScanFragment
import com.pelvotec.ui.receipt.ReceiptWinningNumberFragment
import com.google.android.gms.common.internal.Objects
import com.google.mlkit.vision.barcode.common.Barcode
import java.io.IOException

internal class ReceiptScanClickAction(
    private val fragment: ReceiptScanFragment,
    private val action: Int
) : (Any?) -> Unit {
    /**
     * The value's expected type depends on the action code: 0 takes ReceiptStatus?, 8 Int, 9
     * Boolean, 10 ScanState?, 11 Barcode? and the default branch a non-null String; codes 1 to 7
     * ignore it. A value of the wrong type makes the cast throw ClassCastException.
     */
    override fun invoke(value: Any?) {
        when (action) {
            0 -> {
                // A null status matches none of the branches below, so nothing happens.
                val status = value as ReceiptStatus?
                if (status is WinningState) {
                    val receiptNum = status.receiptNum
                    // Prize levels not listed here get no dialog and no restart.
                    when (status.receiptPrize) {
                        // FIRST and SIX share one dialog that names no number, and both callbacks
                        // given to the dialog restart the scan.
                        PrizeLevel.FIRST, PrizeLevel.SIX -> {
                            val message = SpannableString("保留紙本發票以利後續領獎\n點擊「開獎號碼」查閱獎項金額")
                            val context = fragment.context
                            // A detached fragment has no context, so no dialog appears and the
                            // scan is not restarted from here.
                            if (context != null) {
                                AppUiHelper.showDailySignDialog(context, "恭喜中獎！", message,
                                    { fragment.restartScan() }, { fragment.restartScan() })
                            }
                        }
                        PrizeLevel.SPC -> {
                            // receiptNum sits at the very end of the text, so the span from
                            // text.length - 3 to text.length lands on its last three characters;
                            // for example, a number ending in 678 gets "678" colored. The flag
                            // value 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                            val text = "若8碼全中，立刻抱走200萬！\n特獎 $receiptNum"
                            val message = SpannableString(text)
                            // Highlight the last three digits of the prize number
                            message.setSpan(ForegroundColorSpan(Color.parseColor("#d3060f")), text.length - 3, text.length, 33)
                            val context = fragment.context
                            if (context != null) {
                                AppUiHelper.showDailySignDialog(context, "對中特獎末3碼！", message,
                                    { fragment.restartScan() }, { fragment.restartScan() })
                            }
                        }
                        // Same as SPC apart from the amount and the title; in the default branch
                        // below, the number passed into WinningState for SUPER and SPC is the
                        // drawn prize number, not the scanned receipt's.
                        PrizeLevel.SUPER -> {
                            val text = "若8碼全中，立刻抱走1000萬！\n特獎 $receiptNum"
                            val message = SpannableString(text)
                            // Highlight the last three digits of the prize number
                            message.setSpan(ForegroundColorSpan(Color.parseColor("#d3060f")), text.length - 3, text.length, 33)
                            val context = fragment.context
                            if (context != null) {
                                AppUiHelper.showDailySignDialog(context, "對中特別獎末3碼！", message,
                                    { fragment.restartScan() }, { fragment.restartScan() })
                            }
                        }
                    }
                } else if (status is NotWinningState) {
                    // Not-winning, expired and not-yet-drawn statuses differ only in title; each
                    // submits the receipt number and date as the message.
                    fragment.submitReceipt("沒中！請再接再厲", "發票號碼：${status.receiptNum}\n為 ${status.date}")
                } else if (status is ExpiredReceipt) {
                    fragment.submitReceipt("已超過期限", "發票號碼：${status.receiptNum}\n為 ${status.date}")
                } else if (status is NoWinningNumberState) {
                    fragment.submitReceipt("尚未開獎", "發票號碼：${status.receiptNum}\n為 ${status.date}")
                } else if (status !is InvalidFormatResult && status is NoReceiptResult) {
                    // Only NoReceiptResult restarts scanning; InvalidFormatResult and any other
                    // status leave the scanner as it is.
                    fragment.restartScan()
                }
            }
            1 -> {
                // The click is tracked even when the fragment is detached and no fragment gets
                // added.
                AppUiHelper.trackEvent("Life", "CLICK", "button", "發票記錄")
                val activity = fragment.activity
                if (activity != null) {
                    AppUtils.addFragment(activity, ReceiptFragmentFactory.newInstance())
                }
            }
            2 -> {
                AppUiHelper.trackEvent("Life", "CLICK", "button", "開獎號碼")
                val activity = fragment.activity
                if (activity != null) {
                    AppUtils.addFragment(activity, ReceiptWinningNumberFragment())
                }
            }
            3 -> {
                // The light button's alpha doubles as the torch state: 1.0 means on and anything
                // else means off, so each click flips the flash mode and sets the other alpha.
                if (fragment.binding!!.scanLight.alpha == 1.0f) {
                    AppUiHelper.trackEvent("Life", "CLICK", "button", "turn_off_light")
                    val scanProcessor = fragment.scanProcessor
                    if (scanProcessor != null) {
                        // Parameters are read, changed and written back, and the new flash mode
                        // takes effect only with that assignment; with no processor or camera only
                        // the icon's alpha changes.
                        val parameters = scanProcessor.camera?.parameters
                        parameters?.flashMode = "off"
                        scanProcessor.camera?.parameters = parameters
                    }
                    fragment.binding!!.scanLight.alpha = 0.25f
                } else {
                    AppUiHelper.trackEvent("Life", "CLICK", "button", "turn_on_light")
                    val scanProcessor = fragment.scanProcessor
                    if (scanProcessor != null) {
                        val parameters = scanProcessor.camera?.parameters
                        parameters?.flashMode = "torch"
                        scanProcessor.camera?.parameters = parameters
                    }
                    fragment.binding!!.scanLight.alpha = 1.0f
                }
            }
            4 -> {
                // Closing the banner only hides it for now; code 8 can make it visible again.
                fragment.binding!!.winningReceiptHint.visibility = View.GONE
                AppUiHelper.trackEvent("Life", "CLICK", "banner", "關閉-您近兩期有發票中獎")
            }
            5 -> {
                val activity = fragment.activity
                if (activity != null) {
                    // A null tab value, such as before the view model sets it, falls back to tab
                    // 0.
                    val winTab = fragment.viewModel.winningReceiptAddMonth.value
                    AppUtils.addFragment(activity, ReceiptFragmentFactory.newInstance(winTab ?: 0))
                }
                AppUiHelper.trackEvent("Life", "CLICK", "banner", "您近兩期有發票中獎")
            }
            6 -> {
                // The mode is only posted here; the button, hint and scan changes for a mode are
                // applied in code 9.
                fragment.viewModel.isTraditionalMode.postValue(false)
                AppUiHelper.trackEvent("Life", "CLICK", "button", "發票載具_掃描紙本_電子發票")
            }
            7 -> {
                fragment.viewModel.isTraditionalMode.postValue(true)
                AppUiHelper.trackEvent("Life", "CLICK", "button", "發票載具_掃描紙本_傳統發票")
            }
            8 -> {
                val winTab = value as Int
                val winningReceiptHint = fragment.binding!!.winningReceiptHint
                // Negative values show the banner and zero or above hide it, e.g. -1 shows it and
                // 2 hides it.
                winningReceiptHint.visibility = if (winTab < 0) View.VISIBLE else View.GONE
            }
            9 -> {
                val traditional = value as Boolean
                // The button for the mode in use is disabled, so only the other mode can be
                // chosen.
                fragment.binding!!.electronicBtn.isEnabled = traditional
                fragment.binding!!.traditionalBtn.isEnabled = !traditional
                fragment.binding!!.scanHint.setText(if (traditional) "請將鏡頭對準傳統發票號碼" else "請將鏡頭對準發票左側 QRcode")
                fragment.binding!!.scanDescription.setText(if (traditional) "例如：AB 12345678\n傳統發票不支援儲存到「發票記錄」" else "掃描後自動幫你儲存到「發票紀錄」")
                // Scanning restarts so the next read is handled under the new mode.
                fragment.restartScan()
                if (traditional) {
                    // The default branch matches traditional codes against these winning numbers,
                    // so they are fetched when the list is null or empty; electronic mode fetches
                    // nothing here.
                    val loaded = fragment.redeemViewModel.winningNumbers.value
                    if (loaded.isNullOrEmpty()) {
                        fragment.redeemViewModel.getWinningReceiptNumber()
                    }
                }
            }
            10 -> {
                val scanState = value as ScanState?
                if (scanState != null && !Objects.equal(fragment.scanState, scanState)) {
                    fragment.scanState = scanState
                    // States 1 and 4 start the camera, states 2, 5 and 6 stop scanning
                    when (scanState.ordinal) {
                        1, 4 -> {
                            val scanViewModel = fragment.scanViewModel
                            if (scanViewModel != null) {
                                val scanProcessor = fragment.scanProcessor
                                // isRunning guards against starting the scanner twice when states
                                // 1 and 4 follow each other.
                                if (scanProcessor != null && !scanViewModel.isRunning) {
                                    // If prepare or start throws IOException, the processor is
                                    // released and cleared, so later torch clicks and later start
                                    // states skip the camera until a processor is set again.
                                    try {
                                        scanViewModel.prepare()
                                        fragment.binding!!.cameraPreview.start(scanProcessor)
                                    } catch (e: IOException) {
                                        scanProcessor.release()
                                        fragment.scanProcessor = null
                                    }
                                }
                            }
                        }
                        // Any other ordinal only records the new state.
                        2, 5, 6 -> fragment.stopScanning(false)
                    }
                }
            }
            11 -> {
                val scanResult = value as Barcode?
                val viewModel = fragment.viewModel
                // A null barcode or null raw value leaves code null, which posts NoReceiptResult
                // below.
                val rawValue = if (scanResult != null) scanResult.rawValue else null
                val receiptStatus = viewModel.receiptStatus
                // Only the part before the first ':' holds the invoice data
                var code: String? = null
                if (rawValue != null) {
                    // split always returns at least one element, so a value without ':' is taken
                    // whole.
                    val firstField = rawValue.split(":").firstOrNull()
                    if (firstField != null) {
                        // Byte-order marks are stripped before the length checks, then the code is
                        // capped at 77 characters.
                        code = firstField.replace("\ufeff", "")
                        if (code.length > 77) {
                            code = code.substring(0, 77)
                        }
                    }
                }
                // 53 is where the last field read (sellerId) ends, so any shorter code cannot be
                // sliced; a 60-character code is parsed while a 52-character one posts
                // NoReceiptResult.
                if (code != null && code.length >= 53) {
                    // Fixed-width fields of the invoice QR code
                    val invoiceNumber = code.substring(0, 10)
                    val invoiceDate = code.substring(10, 17)
                    val randomCode = code.substring(17, 21)
                    // Characters 21 to 28 and 37 to 44 lie between the fields that are read and
                    // are skipped.
                    val totalAmount = code.substring(29, 37)
                    val sellerId = code.substring(45, 53)
                    // Only a number different from the last saved one is saved, so a receipt the
                    // camera reads many times in a row is stored once; scanning A, B, then A again
                    // saves A twice. The status is still evaluated and posted on every read.
                    if (viewModel.lastReceiptNumber != invoiceNumber) {
                        viewModel.save2or3Receipt(invoiceNumber, invoiceDate, totalAmount, sellerId, randomCode)
                        viewModel.lastReceiptNumber = invoiceNumber
                    }
                    // With no winning-number response yet, null is passed to evaluateReceipt.
                    val winningNumbers = viewModel.winningNumberResponse.value?.winningNumbers
                    receiptStatus.postValue(SingleUseValue(InvoiceChecker.evaluateReceipt(invoiceNumber, invoiceDate, winningNumbers)))
                } else {
                    receiptStatus.postValue(SingleUseValue(NoReceiptResult))
                }
            }
            else -> {
                // A null value throws NullPointerException here.
                val code = value as String?
                val redeemViewModel = fragment.redeemViewModel
                val redeemResult = redeemViewModel.redeemResult
                val winningNumbers = redeemViewModel.winningNumbers
                val receipt = InvoiceChecker.parseScan(code!!)
                var winningNumber: GetReceiptWinningNumberResponse.WinningNumber? = null
                if (InvoiceChecker.isComplete(receipt)) {
                    // Look for the drawing of the receipt's period
                    val invoYm = receipt.year + receipt.endMonth
                    val list = winningNumbers.value
                    if (list != null) {
                        var latestInvoYm = 0
                        for (item in list) {
                            val itemInvoYm = item.invoYm
                            val parsed = if (itemInvoYm != null) itemInvoYm.toInt() else 0
                            if (parsed > latestInvoYm) {
                                latestInvoYm = parsed
                            }
                            // The first drawing for the receipt's period is used and the search
                            // stops.
                            if (invoYm == item.invoYm) {
                                winningNumber = item
                                break
                            }
                        }
                    }
                }
                // With no matching drawing, whether from an incomplete receipt, an unloaded list
                // or an unknown period, the result comes from evaluateReceipt as below.
                if (winningNumber != null) {
                    if (InvoiceChecker.isComplete(receipt)) {
                        val digits = receipt.invoiceNumber
                        // Only the last three digits are compared, e.g. invoice number 12345678
                        // gives "678".
                        val lastThree = digits.substring(digits.length - 3, receipt.invoiceNumber.length)
                        val receiptNumber = receipt.invoicePrefix + receipt.invoiceNumber
                        // The reported date joins year, startMonth and endMonth, while the period
                        // lookup above used year and endMonth only.
                        val date = receipt.year + receipt.startMonth + receipt.endMonth
                        // FIRST and SIX from matchPrize take precedence over the three-digit
                        // checks on the super and special numbers that follow.
                        val prize = InvoiceChecker.matchPrize(lastThree, winningNumber)
                        if (prize == PrizeLevel.FIRST) {
                            redeemResult.postValue(WinningState(date, receiptNumber, prize))
                        } else if (prize == PrizeLevel.SIX) {
                            redeemResult.postValue(WinningState(date, receiptNumber, prize))
                        } else if (lastThree == winningNumber.superPrizeNo?.takeLast(3)) {
                            val superPrizeNo = winningNumber.superPrizeNo
                            val level = PrizeLevel.SUPER
                            // The drawn number is stored on the level before posting, so code 0
                            // can show the full number with its last three digits highlighted.
                            level.winningNumber = winningNumber.superPrizeNo
                            redeemResult.postValue(WinningState(date, superPrizeNo, level))
                        } else if (lastThree == winningNumber.spcPrizeNo?.takeLast(3)) {
                            val spcPrizeNo = winningNumber.spcPrizeNo
                            val level = PrizeLevel.SPC
                            level.winningNumber = winningNumber.spcPrizeNo
                            redeemResult.postValue(WinningState(date, spcPrizeNo, level))
                        } else if (lastThree == winningNumber.spcPrizeNo2?.takeLast(3)) {
                            val spcPrizeNo2 = winningNumber.spcPrizeNo2
                            val level = PrizeLevel.SPC
                            level.winningNumber = winningNumber.spcPrizeNo2
                            redeemResult.postValue(WinningState(date, spcPrizeNo2, level))
                        } else if (lastThree == winningNumber.spcPrizeNo3?.takeLast(3)) {
                            val spcPrizeNo3 = winningNumber.spcPrizeNo3
                            val level = PrizeLevel.SPC
                            level.winningNumber = winningNumber.spcPrizeNo3
                            redeemResult.postValue(WinningState(date, spcPrizeNo3, level))
                        } else {
                            // With no three-digit match, evaluateReceipt decides the result from
                            // the full receipt number, date and list.
                            redeemResult.postValue(InvoiceChecker.evaluateReceipt(receiptNumber, date, winningNumbers.value))
                        }
                    }
                } else {
                    // Same fallback as the no-match case, built from the parsed fields even when
                    // the receipt is incomplete.
                    val date = receipt.year + receipt.startMonth + receipt.endMonth
                    val receiptNumber = receipt.invoicePrefix + receipt.invoiceNumber
                    redeemResult.postValue(InvoiceChecker.evaluateReceipt(receiptNumber, date, winningNumbers.value))
                }
            }
        }
    }
}
