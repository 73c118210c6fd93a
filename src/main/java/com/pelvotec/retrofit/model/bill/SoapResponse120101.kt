/*
 * Maps a Gson-read JSON bill response onto nested Kotlin data classes. The root holds one EBPP
 * record with bill header strings, a list of invoice references and a nested cost-analysis tree
 * that ends in subtotal strings. Every property is nullable with a default, so a missing key keeps
 * the empty string, empty list or empty object, but an explicit JSON null still gives null.
 * Amounts, dates and usage stay as strings, so callers must parse them. There are no methods; the
 * classes only hold parsed data.
 */
package com.pelvotec.retrofit.model.bill

import com.google.gson.annotations.SerializedName

/**
 * 網路ebill
 * */

data class SoapResponse120101(

    @SerializedName("EBPP") val EBPP: EBPPData? = EBPPData()

) {
    /**
     * Serialized names must match keys exactly, including case: "Invoicelist" here and
     * "InvoiceList" inside the cost analysis are different keys, as are "InvoiceID" here and the
     * nested "InvoiceId".
     */
    data class EBPPData(
        @SerializedName("AccountBan") val AccountBan: String? = "",
        @SerializedName("AccountNo") val AccountNo: String? = "",
        @SerializedName("AppliedTemplateID") val AppliedTemplateID: String? = "",
        @SerializedName("BillDateYYMM") val BillDateYYMM: String? = "",
        @SerializedName("BillMethod") val BillMethod: String? = "",
        @SerializedName("BillType") val BillType: String? = "",
        @SerializedName("BillingPeriod") val BillingPeriod: String? = "",
        @SerializedName("CnBillingPeriod") val CnBillingPeriod: String? = "",
        @SerializedName("CnInvoiceFlag") val CnInvoiceFlag: String? = "",
        @SerializedName("CnMpPreviousBalanceAmount") val CnMpPreviousBalanceAmount: String? = "",
        @SerializedName("CnMpTotalFinanceActivity") val CnMpTotalFinanceActivity: String? = "",
        @SerializedName("CnMpTotalInvoiceAmount") val CnMpTotalInvoiceAmount: String? = "",
        @SerializedName("CnTcPreviousBalanceAmount") val CnTcPreviousBalanceAmount: String? = "",
        @SerializedName("CnTcTotalFinanceActivity") val CnTcTotalFinanceActivity: String? = "",
        @SerializedName("CnTcTotalInvoiceAmount") val CnTcTotalInvoiceAmount: String? = "",
        @SerializedName("CustomizedAccountName") val CustomizedAccountName: String? = "",
        @SerializedName("CycleDate") val CycleDate: String? = "",
        @SerializedName("Description") val Description: String? = "",
        @SerializedName("DueDate") val DueDate: String? = "",
        @SerializedName("InvoicCostAnalysis") val InvoicCostAnalysis: InvoicCostAnalysisData? = InvoicCostAnalysisData(),
        @SerializedName("InvoiceID") val InvoiceID: String? = "",
        @SerializedName("Invoicelist") val Invoicelist: InvoiceListData? = InvoiceListData(),
        @SerializedName("Status") val Status: String? = "",
        @SerializedName("TotalAmountDue") val TotalAmountDue: String? = "",
        @SerializedName("TotalCallUsage") val TotalCallUsage: String? = "",
        @SerializedName("TotalDataUsage") val TotalDataUsage: String? = "",
        @SerializedName("TotalInvoiceAmount") val TotalInvoiceAmount: String? = "",
        @SerializedName("TrackingID") val TrackingID: String? = ""
    ){
        // Holds the invoice references as a JSON array under "Item"; a missing key leaves an empty
        // list rather than null.
        data class InvoiceListData(
            @SerializedName("Item") val Item: List<InvoicelistItem>? = emptyList()
        ){
            /**
             * Each entry pairs one billing period with its invoice ID and payment method.
             */
            data class InvoicelistItem(
                @SerializedName("BillDateYYMM") val BillDateYYMM: String? = "",
                @SerializedName("InvoiceID") val InvoiceID: String? = "",
                @SerializedName("PaymentMethod") val PaymentMethod: String? = ""
            )
        }

        // Wraps a single invoice, not a list, so the JSON must be an object at each level down to
        // the subtotals.
        data class InvoicCostAnalysisData(
            @SerializedName("InvoiceList") val InvoiceList: InvoiceListData? = InvoiceListData()
        ){
            /**
             * Has the same simple name as the outer InvoiceListData but is a separate nested type,
             * so code that uses either one must qualify it by its enclosing class.
             */
            data class InvoiceListData(
                @SerializedName("Invoice") val Invoice: InvoiceData? = InvoiceData()
            ){
                data class InvoiceData(
                    @SerializedName("InvoiceId") val InvoiceId: String? = "",
                    @SerializedName("Items") val Items: InvoiceItems? = InvoiceItems()
                ){
                    /**
                     * "Item" here is one object, but the invoice list's "Item" is an array; Gson
                     * rejects a payload whose shape differs from the declared type.
                     */
                    data class InvoiceItems(
                        @SerializedName("Item") val Item: InvoiceItem? = InvoiceItem()
                    ){
                        data class InvoiceItem(
                            @SerializedName("AccountCode") val AccountCode: String? = "",
                            @SerializedName("Msisdn") val Msisdn: String? = "",
                            @SerializedName("SubTotals") val SubTotals: SubTotalsData? = SubTotalsData(),
                            @SerializedName("SubscriberNo") val SubscriberNo: String? = ""
                        ){
                            /**
                             * SubTotal is read as plain strings in array order, so any labels or
                             * amounts inside must be parsed by the caller.
                             */
                            data class SubTotalsData(
                                @SerializedName("SubTotal") val SubTotal: List<String>? = emptyList()
                            )
                        }
                    }
                }
            }
        }
    }
}
