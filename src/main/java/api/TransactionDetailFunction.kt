/*
 * Fetches one transaction's details by wrapping its id in a TxnRecords parameter and posting it
 * through the OTP API's getBalanceList call.
 */
package api

import com.pelvotec.retrofit.model.member.TransactionDetailParameter

class TransactionDetailFunction(private val transactionId: String) {
    suspend operator fun invoke(): Any {
        val dsp = ApiServices.getOtpApi()
        val para = TransactionDetailParameter(TransactionDetailParameter.TxnRecords(transactionId))
        return dsp.getBalanceList(para)
    }
}
