package app.telecom.billing

/** One of the past six bills: its month, billing period, amount due and invoice id. */
data class PastBillItem(
    val month: String,
    val date: String,
    val amount: String,
    val invoiceId: String
)
