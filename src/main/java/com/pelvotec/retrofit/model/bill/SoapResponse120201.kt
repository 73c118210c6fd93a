/*
 * Holds a bill response as nested immutable data classes: the top object wraps one EBPP record,
 * which in turn holds a subscriber number list and receipt device details. Every property is
 * nullable with a default, so each class can be built with no arguments and then has empty
 * strings, an empty list and fresh nested objects rather than nulls.
 */
package com.pelvotec.retrofit.model.bill

data class SoapResponse120201(
    val EBPP: EBPPData? = EBPPData()
) {
    /**
     * Amounts, dates and codes are all kept as strings, so any arithmetic or date handling must
     * parse them first and cope with empty text.
     */
    data class EBPPData(
        val APIId: String? = "",
        val AccountBan: String? = "",
        val AccountNo: String? = "",
        val AppliedTemplateID: String? = "",
        val BillDateYYMM: String? = "",
        val BillMethod: String? = "",
        val BillType: String? = "",
        val BillingPeriod: String? = "",
        val CnInvoiceFlag: String? = "",
        val CnMpPreviousBalanceAmount: String? = "",
        val CnMpTotalFinanceActivity: String? = "",
        val CnMpTotalInvoiceAmount: String? = "",
        val CnTcPreviousBalanceAmount: String? = "",
        val CnTcTotalFinanceActivity: String? = "",
        val CnTcTotalInvoiceAmount: String? = "",
        val CustomizedAccountName: String? = "",
        val CycleDate: String? = "",
        val Description: String? = "",
        val DueDate: String? = "",
        val InvitationCode: String? = "",
        val InvoiceID: String? = "",
        val MsisdnList: MsisdnListData? = MsisdnListData(),
        val PaymentBarcode1: String? = "",
        val PaymentBarcode2: String? = "",
        val PaymentBarcode3: String? = "",
        val PaymentMethod: String? = "",
        val Receipt: ReceiptData? = ReceiptData(),
        val Status: String? = "",
        val SubscriberDate: String? = "",
        val TemplateID: String? = "",
        val TotalAmountDue: String? = "",
        val TotalNewBonusPoints: String? = "",
        val TrackingID: String? = ""
    ) {
        /**
         * Item defaults to an empty list, yet its type still allows null, so callers must check
         * both.
         */
        data class MsisdnListData(
            val Item: List<ItemData>? = emptyList()
        ) {
            data class ItemData(
                val AccountCode: String? = "",
                val BillDate: String? = "",
                val MaskMsisdn: String? = "",
                val Msisdn: String? = "",
                val MsisdnType: String? = "",
                val SubscriberNo: String? = ""
            )
        }

        data class ReceiptData(
            val Device: DeviceData? = DeviceData()
        ) {
            /**
             * Each device identifier defaults to an empty string when not supplied.
             */
            data class DeviceData(
                val ClsDeviceId: String? = "",
                val RcdFlag: String? = "",
                val VirtualDeviceId: String? = ""
            )
        }
    }
}
