/*
 * A value object pairing a billing period with an optional notification method, equal when both
 * match. A null method hashes as 0 before the multiply-by-31 combine.
 */
package app.telecom.billing

class OtherBillInfo(val billPeriod: String, val notificationMethod: String?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is OtherBillInfo) return false

        if (billPeriod != other.billPeriod) return false
        if (notificationMethod != other.notificationMethod) return false

        return true
    }

    override fun hashCode(): Int {
        var result = billPeriod.hashCode()
        result = 31 * result + (notificationMethod?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OtherBillInfo(billPeriod=$billPeriod, notificationMethod=$notificationMethod)"
    }
}
