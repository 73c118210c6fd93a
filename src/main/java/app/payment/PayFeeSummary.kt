/*
 * Holds a serializable summary of a fee payment response: success and failure counts, paid,
 * redeemed and due amounts, and detail lists grouped by status. loadFeeData clears the counters,
 * amounts and lists first. Only when the response has details does it read the payments for
 * amounts and sort each detail into a list.
 */
package app.payment

import com.pelvotec.retrofit.model.fridaywallet.PayFeeResponse
import java.io.Serializable

class PayFeeSummary : Serializable{

    var successCount = 0
    var failCount = 0
    var paidAmount = 0
    var totalFee = 0
    var amountDue = 0
    var redeemAmount = 0
    var paymentType: PaymentType = PaymentType.SCAN
    var chargeTs = ""
    var payMethod = ""
    var redeemFlag = "N"

    var successDetails: ArrayList<CustomPayFeeDetail> = arrayListOf()
    var pendingDetails: ArrayList<CustomPayFeeDetail> = arrayListOf()
    var failedDetails: ArrayList<CustomPayFeeDetail> = arrayListOf()

    fun loadFeeData(serviceType: SearchType, paymentType: PaymentType, data: PayFeeResponse.ResponseData) {
        // Clearing first keeps a repeated call from mixing results. With null or empty details,
        // the counters, amounts and lists stay at these defaults.
        successCount = 0
        failCount = 0
        chargeTs = ""
        payMethod = ""
        paidAmount = 0
        totalFee = 0
        amountDue = 0
        redeemAmount = 0
        redeemFlag = "N"
        successDetails = arrayListOf()
        pendingDetails = arrayListOf()
        failedDetails = arrayListOf()
        if( !data.details.isNullOrEmpty() ) {
            this.paymentType = paymentType
            chargeTs = data.details?.get(0)?.chargeTs ?: ""
            totalFee = data.totalFee?.toInt() ?: 0
            // Each payment overwrites earlier values. An FC payment marked Y as redeem sets the
            // redeem amount and flag, and any other payment sets payMethod and paidAmount, so with
            // several of one kind the last one wins.
            data.payments?.forEach { listedPayment ->
                val payment = listedPayment!!
                if( payment.payMethod == "FC" && payment.isRedeemPayMethod == "Y"){
                    redeemAmount = payment.pricePaid?.toInt() ?: 0
                    redeemFlag = payment.isRedeemPayMethod
                }else{
                    payMethod = payment.payMethod ?: ""
                    paidAmount = payment.pricePaid?.toInt() ?: 0
                }
            }
            // For example, paidAmount 100, totalFee 20 and redeemAmount 30 with flag Y give 100 +
            // 20 - 30 = 90. Without a redeem payment the result is 120.
            amountDue = if( redeemFlag == "Y" ) paidAmount + totalFee - redeemAmount else paidAmount + totalFee
            data.details?.forEach { listedDetail ->
                val detail = listedDetail!!
                val item = CustomPayFeeDetail(
                    customId = detail.customId ?: "",
                    chargeTs = detail.chargeTs ?: "",
                    errMsg = detail.errMsg ?: "",
                    statusCode = detail.statusCode ?: ""
                )
                // S is a success. US also raises successCount but goes to the pending list. Any
                // other code, including a null one, counts as a failure.
                when( detail.statusCode ){
                    "S" -> {
                        successCount++
                        successDetails.add(item)
                    }
                    "US" -> {
                        successCount++
                        pendingDetails.add(item)
                    }
                    else -> {
                        failCount++
                        failedDetails.add(item)
                    }
                }
            }
        }
    }

}
