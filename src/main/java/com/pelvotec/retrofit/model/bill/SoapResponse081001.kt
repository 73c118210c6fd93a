/*
 * Models a bill response as nested data classes, from the EBPP block down to one entry per MSISDN
 * with its amount and account code.
 */
package com.pelvotec.retrofit.model.bill

data class SoapResponse081001(
    val EBPP : EBPPData? = EBPPData()
) {
    data class EBPPData(
        val APIId: String? = "",
        val BillImageFormatType: String? = "",
        val Description: String? = "",
        val InvoiceId: String? = "",
        val MsisdnList: MsisdnListData? = MsisdnListData(),
        val Status: String? = "",
        val TrackingID: String? = ""
    ) {
        /**
         * MsisdnListSize is a separate string, so nothing here keeps it equal to the number of
         * items in Item.
         */
        data class MsisdnListData(
            val Item: List<ItemData>? = emptyList(),
            val MsisdnListSize: String? = ""
        ) {
            data class ItemData(
                val AccountCode: String? = "",
                val Amount: String? = "",
                val Msisdn: String? = "",
                val SubscriberNo: String? = ""
            )
        }
    }
}
