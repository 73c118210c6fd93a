/*
 * Models a nested bill response as immutable data classes: an EBPP record holds account and status
 * strings plus an invoice list, each invoice holds items, and each item holds subtotals. Every
 * field is nullable but defaults to an empty string, empty list or empty nested object, so
 * building one with no arguments gives a complete, empty tree.
 */
package com.pelvotec.retrofit.model.bill

data class SoapResponse110101(
    val EBPP: EBPPData? = EBPPData(),
) {
    data class EBPPData(
        val APIId: String? = "",
        val AccoutBan: String? = "",
        val CNAccountID: String? = "",
        val Description: String? = "",
        val InvoiceList: InvoiceListData? = InvoiceListData(),
        val Status: String? = "",
        val TrackingID: String? = "",
    ) {
        /**
         * Wraps the invoice list in its own object, so reaching an invoice goes through
         * InvoiceList and then Invoice.
         */
        data class InvoiceListData(
            val Invoice: List<InvoiceData>? = emptyList(),
        ) {
            data class InvoiceData(
                val InvoiceId: String? = "",
                val Items: ItemsData? = ItemsData(),
            ) {
                data class ItemsData(
                    val Item: List<ItemData>? = emptyList(),
                ) {
                    data class ItemData(
                        val AccountCode: String? = "",
                        val Msisdn: String? = "",
                        val SubTotals: SubTotalsData? = SubTotalsData(),
                        val SubscriberNo: String? = "",
                    ) {
                        data class SubTotalsData(
                            val SubTotal: List<SubTotalData>? = emptyList(),
                        ) {
                            /**
                             * Each subtotal carries a single string named content.
                             */
                            data class SubTotalData(
                                val content: String? = "",
                            )
                        }
                    }
                }
            }
        }
    }
}
