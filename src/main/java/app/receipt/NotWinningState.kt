/*
 * Receipt status with a date and a receipt number; toString names it NotWinning.
 */
package app.receipt

data class NotWinningState(val date: String, val receiptNum: String) : ReceiptStatus() {
    override fun toString(): String = "NotWinning(date=$date, receiptNum=$receiptNum)"
}
