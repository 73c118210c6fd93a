package app.receipt

/** The scanned receipt's number or date is not in a form that can be checked. */
object NoReceiptResult : ReceiptStatus()
