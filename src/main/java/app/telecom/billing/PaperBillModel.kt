/*
 * A bill adapter item holding a nullable list of charge line items that is set after construction.
 * Two items are equal when their lists are equal, and a null list hashes to 0.
 */
package app.telecom.billing

import com.pelvotec.retrofit.model.bill.QueryChargeDetailResponse.ResultObj.AcctSummChrg.AcctChrgSI.Chargeitem.LineItem

class PaperBillModel: BillAdapterItem() {

    var data:List<LineItem?>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PaperBillModel) return false

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        return data?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "PaperBillModel(data=$data)"
    }

}
