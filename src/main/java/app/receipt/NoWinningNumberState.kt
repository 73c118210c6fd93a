/*
 * Receipt status with a date and a receipt number; toString names it NoWinningNumber.
 */
package app.receipt

data class NoWinningNumberState(val date: String, val receiptNum: String) : ReceiptStatus() {
    override fun toString(): String = "NoWinningNumber(date=$date, receiptNum=$receiptNum)"
}
