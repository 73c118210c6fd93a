package app.analytics

/** The period and number read from a scanned receipt by [InvoiceChecker.parseScan]; unread fields stay empty. */
class ScannedReceipt {
    var year: String = ""
    var startMonth: String = ""
    var endMonth: String = ""
    var invoicePrefix: String = ""
    var invoiceNumber: String = ""
}

/** The line forms [InvoiceChecker.patternFor] recognises on a scanned receipt. */
enum class ReceiptFormat {
    Triple,
    Traditional,
    Invoice,
}
