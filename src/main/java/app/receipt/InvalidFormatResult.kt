package app.receipt

/** The entered receipt digits are incomplete, so nothing can be checked. */
object InvalidFormatResult : ReceiptStatus()
