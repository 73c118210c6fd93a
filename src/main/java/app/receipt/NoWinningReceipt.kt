package app.receipt

import com.pelvotec.retrofit.model.fridaywallet.GetReceiptWinningNumberResponse

/**
 * A check result for when winning numbers exist but no receipt matched them.
 */
data class NoWinningReceipt(
    val list: List<GetReceiptWinningNumberResponse.WinningNumber>,
    val msg: String
) : LotteryCheckResult()
