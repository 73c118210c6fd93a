/*
 * A serializable bill header item for the adapter, holding the title, amounts, payment method, due
 * date and GoPaidType. The notification method and customer type are filled in after construction.
 * equals and hashCode cover every constructor field plus customerType.
 */
package app.telecom.billing

import app.home.GoPaidType
import com.pelvotec.retrofit.model.bill.CheckEBUResponse
import java.io.Serializable

/**
 * notificationMethod is a var so BillLoadCoroutine can overwrite it from the built bill header
 * after loading. lastBillAmount defaults to 0 and goPaidType to PAID_HISTORY.
 */
class InfoModel(val isLatestBill: Boolean,
                val billTitle: String,
                val subTitle: String?,
                val billAmount: String,
                val paymentMethod: String,
                val billDueDate: String,
                var notificationMethod: String? = null,
                val lastBillAmount: Int = 0,
                val goPaidType: GoPaidType = GoPaidType.PAID_HISTORY): BillAdapterItem(), Serializable {

    /**
     * Null until BillLoadCoroutine assigns the resolved type, so an item compared before that
     * assignment differs from one compared after.
     */
    var customerType: CheckEBUResponse.CustomerType? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InfoModel) return false
        return isLatestBill == other.isLatestBill
                && billTitle == other.billTitle
                && subTitle == other.subTitle
                && billAmount == other.billAmount
                && paymentMethod == other.paymentMethod
                && billDueDate == other.billDueDate
                && notificationMethod == other.notificationMethod
                && lastBillAmount == other.lastBillAmount
                && customerType == other.customerType
                && goPaidType == other.goPaidType
    }

    override fun hashCode(): Int {
        var result = isLatestBill.hashCode()
        result = 31 * result + billTitle.hashCode()
        // Kotlin's hashCode on a nullable receiver yields 0 for null, so subTitle and customerType
        // need no elvis here.
        result = 31 * result + subTitle.hashCode()
        result = 31 * result + billAmount.hashCode()
        result = 31 * result + paymentMethod.hashCode()
        result = 31 * result + billDueDate.hashCode()
        result = 31 * result + (notificationMethod?.hashCode() ?: 0)
        result = 31 * result + lastBillAmount.hashCode()
        result = 31 * result + customerType.hashCode()
        result = 31 * result + goPaidType.hashCode()
        return result
    }

    override fun toString(): String {
        return "InfoModel(isLatestBill=$isLatestBill, billTitle=$billTitle, subTitle=$subTitle, billAmount=$billAmount, paymentMethod=$paymentMethod, billDueDate=$billDueDate, notificationMethod=$notificationMethod, lastBillAmount=$lastBillAmount, customerType=$customerType, goPaidType=$goPaidType)"
    }

}
