/*
 * Mutable holder for a receipt's year, month range and invoice prefix and number.
 */
package app.analytics

data class ReceiptInfoModel(
    var year: String,
    var startMonth: String,
    var endMonth: String,
    var invoicePrefix: String,
    var invoiceNum: String
)
