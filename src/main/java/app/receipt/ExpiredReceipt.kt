/*
 * Holds the date and receipt number of an expired receipt.
 */
package app.receipt

data class ExpiredReceipt(val date: String, val receiptNum: String) : ReceiptStatus() {
    override fun toString(): String = "Expired(date=$date, receiptNum=$receiptNum)"
}
