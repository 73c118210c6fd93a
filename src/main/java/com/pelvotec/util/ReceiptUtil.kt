package com.pelvotec.util

import app.analytics.InvoiceChecker
import app.receipt.ExpiredReceipt
import app.receipt.NoWinningNumberState
import app.receipt.NotWinningState
import app.receipt.WinningState
import com.pelvotec.retrofit.model.fridaywallet.GetReceiptWinningNumberResponse.WinningNumber
import com.pelvotec.ui.receipt.ReceiptScanStatus
import java.util.Calendar

/**
 * Receipt lottery checks in the form the receipt scan and redeem screens call them; the prize
 * matching and period rules are InvoiceChecker's.
 */
object ReceiptUtil {

    /** The matched prize number for a three-digit tail, or "" when none matches. */
    fun checkReceiptWinning(ivnNumber: String, winningNumber: WinningNumber): String =
        InvoiceChecker.matchPrize(ivnNumber, winningNumber)?.value ?: ""

    /**
     * Checks a receipt date (yyyMMdd, Republic year) against today: Error when it can't be read,
     * Expired after the claim period (to the 5th of the fifth month after the period's even
     * month), NoWinningNumber before the draw (the 25th of the month after it), else EnableCheck.
     */
    fun preCheckReceiptStatus(ivmDate: String): ReceiptScanStatus {
        val year = ivmDate.takeIf { it.length == 7 }?.substring(0, 3)?.toIntOrNull()
        val month = ivmDate.takeIf { it.length == 7 }?.substring(3, 5)?.toIntOrNull()
        if (year == null || month == null || month !in 1..12) return ReceiptScanStatus.Error
        val evenMonth = if (month % 2 == 0) month else month + 1
        val draw = Calendar.getInstance().apply {
            clear()
            set(year + 1911, evenMonth - 1, 25)
            add(Calendar.MONTH, 1)
        }
        val deadline = (draw.clone() as Calendar).apply {
            add(Calendar.MONTH, 4)
            set(Calendar.DAY_OF_MONTH, 6)
        }
        val now = Calendar.getInstance()
        return when {
            !now.before(deadline) -> ReceiptScanStatus.Expired(InvoiceChecker.periodLabel(ivmDate))
            now.before(draw) -> ReceiptScanStatus.NoWinningNumber(ivmDate)
            else -> ReceiptScanStatus.EnableCheck
        }
    }

    /** The scanned receipt's result against the winning lists, as the scan screen shows it. */
    fun getReceiptWinningStatus(
        ivmNumber: String?,
        ivmDate: String?,
        winningNumbers: List<WinningNumber>?
    ): ReceiptScanStatus =
        when (val status = InvoiceChecker.evaluateReceipt(ivmNumber.orEmpty(), ivmDate.orEmpty(), winningNumbers)) {
            is WinningState -> ReceiptScanStatus.Winning("${status.date}:${status.receiptNum}:恭喜中獎！！")
            is NotWinningState -> ReceiptScanStatus.NotWinning("")
            is ExpiredReceipt -> ReceiptScanStatus.Expired(status.date)
            is NoWinningNumberState -> ReceiptScanStatus.NoWinningNumber(ivmDate.orEmpty())
            else -> ReceiptScanStatus.Error
        }
}
