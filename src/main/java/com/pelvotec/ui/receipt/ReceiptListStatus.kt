/*
 * Results of loading the receipt list, including a winning count, re-login and in-progress states.
 */
package com.pelvotec.ui.receipt

sealed class ReceiptListStatus {
    data class HasWinningReceipt(val number: Int) : ReceiptListStatus()
    object NoWinningReceipt : ReceiptListStatus()
    object NoWinningNumber : ReceiptListStatus()
    object LoginAgain : ReceiptListStatus()
    object Error : ReceiptListStatus()
    object Fetching : ReceiptListStatus()
}
