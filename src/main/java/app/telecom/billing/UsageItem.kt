package app.telecom.billing

/** One usage record of the bill: the category shows as its type, the service type as its name. */
data class UsageItem(
    val date: String,
    val serviceCategory: String,
    val serviceType: String,
    val contactNo: String,
    val amount: String
) : BillAdapterItem() {
    /** Set on the last record, which draws the closing baseline. */
    var isBottom = false

    val type: String get() = serviceCategory
    val name: String get() = serviceType
    val phone: String get() = contactNo
    val showBaseline: Boolean get() = isBottom
}
