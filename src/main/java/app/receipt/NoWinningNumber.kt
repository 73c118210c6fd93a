package app.receipt

import com.pelvotec.retrofit.model.fridaywallet.GetReceiptWinningNumberResponse

/**
 * A check result for when no winning numbers are available for the period, with the list and a
 * message.
 */
data class NoWinningNumber(
    val list: List<GetReceiptWinningNumberResponse.WinningNumber>,
    val msg: String
) : LotteryCheckResult()
