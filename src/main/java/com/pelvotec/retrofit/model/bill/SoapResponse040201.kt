/*
 * Models a nested response as immutable data classes: the root holds one EBPPData, which holds
 * status strings and one InvoiceInfoListData, which in turn holds a list of ItemData records.
 * Every property is nullable but has a non-null default, so a no-argument instance is a complete
 * tree of empty strings and an empty list, while an explicit null can still be passed for any
 * level.
 */
package com.pelvotec.retrofit.model.bill

/**
 * Because EBPP defaults to a new EBPPData, the chain EBPP?.InvoiceInfoList?.Item on a default
 * instance yields an empty list rather than null.
 */
data class SoapResponse040201(
    val EBPP: EBPPData? = EBPPData()
) {
    data class EBPPData(
        val APIId: String? = "",
        val Description: String? = "",
        val InvoiceInfoList: InvoiceInfoListData? = InvoiceInfoListData(),
        val Status: String? = "",
        val TrackingID: String? = ""
    ) {
        /**
         * Item holds zero records by default, and data-class equality compares the list element by
         * element.
         */
        data class InvoiceInfoListData(
            val Item: List<ItemData>? = emptyList()
        ) {
            /**
             * Every field is a String, including those whose names mention amounts or dates, so
             * any arithmetic or date logic must parse the text itself and handle the empty-string
             * default.
             */
            data class ItemData(
                val AccountBan: String? = "",
                val BillDateYYMM: String? = "",
                val BillMethod: String? = "",
                val BillMethodDesc: String? = "",
                val BillStatus: String? = "",
                val BillType: String? = "",
                val CNAccountID: String? = "",
                val CnBillingPeriod: String? = "",
                val CnDueDate: String? = "",
                val CnInvoiceFlag: String? = "",
                val CnInvoiceFlagDesc: String? = "",
                val CnMpPreviousBalanceAmount: String? = "",
                val CnMpTotalAmountDue: String? = "",
                val CnMpTotalFinanceActivity: String? = "",
                val CnMpTotalInvoiceAmount: String? = "",
                val CnPayMthdMergeFlag: String? = "",
                val CnTcPreviousBalanceAmount: String? = "",
                val CnTcTotalAmountDue: String? = "",
                val CnTcTotalFinanceActivity: String? = "",
                val CnTcTotalInvoiceAmount: String? = "",
                val CycleDate: String? = "",
                val DDBFlag: String? = "",
                val DDBFlagDesc: String? = "",
                val DuteDate: String? = "",
                val InvoiceID: String? = "",
                val MgDueDate: String? = "",
                val MpDueDate: String? = "",
                val Msisdn: String? = "",
                val PermitPattern: String? = "",
                val PrintFlag: String? = "",
                val TotalAmountDue: String? = "",
                val TotalInvoiceAmount: String? = "",
                val VIPFlag: String? = "",
                val VIPFlagDesc: String? = ""
            )
        }
    }
}
