/*
 * Receipt status with a date, a receipt number and a PrizeLevel; toString names it Winning.
 */
package app.receipt

import app.analytics.PrizeLevel

data class WinningState(val date: String, val receiptNum: String, val receiptPrize: PrizeLevel) : ReceiptStatus() {
    override fun toString(): String = "Winning(date=$date, receiptNum=$receiptNum, receiptPrize=$receiptPrize)"
}
