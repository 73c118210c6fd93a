/*
 * Models a bill charge-detail reply as nested data classes: resultObj carries an invoice id and
 * lists of account charge summaries, each broken down into per-subscriber charges, charge items
 * and line items, while returnObj carries a return code, message and status. Every property has a
 * default, so each class can be built with no arguments, and most are nullable, so callers must
 * null-check while walking the tree.
 */
package com.pelvotec.retrofit.model.bill

/**
 * Both parts default to empty instances rather than null, though an explicit null is still
 * accepted.
 */
data class QueryChargeDetailResponse (
        val resultObj: ResultObj? = ResultObj(),
        val returnObj: ReturnObj? = ReturnObj()
) {
    data class ResultObj(
            val acctSummChrgs: List<AcctSummChrg>? = emptyList(),
            val invoiceId: String? = ""
    ) {
        data class AcctSummChrg(
                val acctChrgSIs: List<AcctChrgSI>? = emptyList(),
                val acctSummChrgType: String? = "",
                val billDate: String? = ""
        ) {
            /**
             * Amount fields are strings, so any arithmetic needs parsing first; the usage, summary
             * and comment blocks default to null, while lists default to empty.
             */
            data class AcctChrgSI(
                    val accountCode: String? = "",
                    val acctChargeDatausg: AcctChargeDatausg? = null,
                    val acctChrgSIId: String? = "",
                    val chargeSumm: ChargeSumm? = null,
                    val chargeitems: List<Chargeitem>? = emptyList(),
                    val maskMsisdn: String? = "",
                    val msisdn: String? = "",
                    val subscriberNo: Int? = 0,
                    val acctChargeComment: AcctChargeComment? = null
            ) {
                data class Chargeitem(
                        val chargeItemDesc: String? = "",
                        val chargeItemAmount: String? = "",
                        val lineItem: List<LineItem>? = emptyList()
                ) {
                    /**
                     * Three separate LineItem classes exist, one per enclosing class, so code
                     * outside that class must qualify the name.
                     */
                    data class LineItem(val lineItemAmount: String? = "", val lineItemDesc: String? = "")
                }

                data class ChargeSumm(val chargeSummAmount: String? = "", val chargeSummDesc: String? = "")
                data class AcctSubInfo(
                        val content: List<Any?>? = emptyList(),
                        val listPrice: List<Price>? = emptyList(),
                        val promoInfo: List<Any?>? = emptyList()
                ) {
                    data class Price(val lineItemDesc: String? = "")
                }

                data class AcctChargeDatausg(
                        val dataUnitDesc: String? = "",
                        val dataUsed: String? = "",
                        val lineItem: List<LineItem> = emptyList()
                ) {
                    data class LineItem(val lineItemDesc: String? = "", val lineItemUnit: String? = "")
                }

                data class AcctChargeComment(val lineItem: List<LineItem>? = emptyList()) {
                    data class LineItem(val lineItemDesc: String? = "")
                }
            }
        }
    }

    data class ReturnObj(
        val returnCode: String? = "",
        val returnMessage: String? = "",
        val status: String? = ""
    )
}
