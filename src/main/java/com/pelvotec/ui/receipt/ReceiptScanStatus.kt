/*
 * Sealed set of receipt-check states. In the redeem flow, Winning carries "info:number:message"
 * text and NotWinning an empty string.
 */
package com.pelvotec.ui.receipt

sealed class ReceiptScanStatus {
    data class Winning(val date: String) : ReceiptScanStatus()
    data class NotWinning(val date: String) : ReceiptScanStatus()
    data class NoWinningNumber(val date: String) : ReceiptScanStatus()
    data class Expired(val date: String) : ReceiptScanStatus()
    object Error : ReceiptScanStatus()
    object EnableCheck : ReceiptScanStatus()
    object Fetching : ReceiptScanStatus()
}
