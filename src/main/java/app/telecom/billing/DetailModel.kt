/*
 * A bill adapter item holding the subscriber list, the currently selected subscriber and the
 * customer type, plus a mutable tab flag.
 */
package app.telecom.billing

import com.pelvotec.retrofit.model.bill.CheckEBUResponse

class DetailModel(
    val selectedMsisdnList: List<SubscriberInfo?>,
    var selectedMsisdnItem: SubscriberInfo?,
    val customerType: CheckEBUResponse.CustomerType
) : BillAdapterItem() {

    /**
     * Starts true and is compared in equals and hashCode, so changing it makes an otherwise equal
     * item differ. billFlow passes it to refreshItems.
     */
    var selectedTelecomTab: Boolean = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DetailModel) return false
        return selectedMsisdnList == other.selectedMsisdnList &&
            selectedMsisdnItem == other.selectedMsisdnItem &&
            selectedTelecomTab == other.selectedTelecomTab &&
            customerType == other.customerType
    }

    override fun hashCode(): Int {
        // Nests the multiply-by-31 scheme, and a null selected subscriber contributes 0.
        return (((selectedMsisdnList.hashCode() * 31 +
            (selectedMsisdnItem?.hashCode() ?: 0)) * 31 +
            selectedTelecomTab.hashCode()) * 31 +
            customerType.hashCode())
    }

    override fun toString(): String {
        return "DetailModel(selectedMsisdnList=$selectedMsisdnList, selectedMsisdnItem=$selectedMsisdnItem, selectedTelecomTab=$selectedTelecomTab, customerType=$customerType)"
    }

}
