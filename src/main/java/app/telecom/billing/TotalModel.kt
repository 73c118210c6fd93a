/*
 * A bill-list item with the total amount text, the billing period and a micro-payment flag.
 */
package app.telecom.billing

data class TotalModel(val totalAmount: String, val billPeriod: String, val isMicroPayment: Boolean) : BillAdapterItem()
