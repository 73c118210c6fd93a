package app.receipt

import com.pelvotec.retrofit.model.fridaywallet.GetReceiptWinningNumberResponse

/**
 * A check result for when a winning receipt was found, carrying the winning-number list, a count
 * and a message.
 */
data class HasWinningReceipt(
    val list: List<GetReceiptWinningNumberResponse.WinningNumber>,
    val number: Int,
    val msg: String
) : LotteryCheckResult()
