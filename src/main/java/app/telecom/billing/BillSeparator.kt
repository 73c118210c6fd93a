package app.telecom.billing

/** Placeholder row shown while the bill of another subscription loads. */
object BillSeparator : BillAdapterItem()
