/*
 * Data classes for a parking-fee payment request. The outer parameter carries the payload as a
 * plain String with a default serviceID. Nested types describe a payload with an api code and
 * content holding fee entries.
 */
package com.pelvotec.retrofit.model.fridaywallet

data class PayParkingFeeParameter(
    val payloadData : String,
    val serviceID : String = "MAC_SERVER"
) {

    data class PayloadData(
        val content: Content,
        val api: String = "S10"
    ){
        /**
         * Only feeInfo has to be supplied, since every other field has a default. The redeem
         * fields default to empty strings.
         */
        data class Content(
            val feeInfo: List<FeeInfo>,
            val updateId: String = "",
            val payMethod: String = "PB",
            val profileSource: String = "CSP",
            val redeemPayMethod: String = "",
            val redeemPoint: String = "",
            val redeemAmt: String = ""
        ) {
            /**
             * Every field, including the amount openAmt, is held as a String with no default.
             */
            data class FeeInfo(
                val mangUnitId: String,
                val feeKind: String,
                val slipNo: String,
                val openAmt: String
            )
        }
    }
}
