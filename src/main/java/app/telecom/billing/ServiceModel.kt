/*
 * A bill adapter item recording whether the bill is the latest and its customer type, as built by
 * BillLoadCoroutine, plus a mutable collapse flag.
 */
package app.telecom.billing

import com.pelvotec.retrofit.model.bill.CheckEBUResponse

class ServiceModel(val isLatestBill: Boolean, val customerType: CheckEBUResponse.CustomerType) : BillAdapterItem() {

    /**
     * Starts expanded and takes part in equals and hashCode, so toggling it makes the item compare
     * unequal to its earlier state.
     */
    var isCollapse = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServiceModel) return false
        return isLatestBill == other.isLatestBill
                && isCollapse == other.isCollapse
                && customerType == other.customerType
    }

    override fun hashCode(): Int {
        var result = isLatestBill.hashCode()
        result = 31 * result + isCollapse.hashCode()
        result = 31 * result + customerType.hashCode()
        return result
    }

    override fun toString(): String {
        return "ServiceModel(isLatestBill=$isLatestBill, isCollapse=$isCollapse, customerType=$customerType)"
    }

}
