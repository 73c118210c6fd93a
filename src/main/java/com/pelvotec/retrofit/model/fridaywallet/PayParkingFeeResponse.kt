/*
 * Models a parking-fee payment reply whose payload arrives as a JSON string in responseData.
 * getResponseDataObject parses that string with Gson into nested ResponseData, Result and a list
 * of Data records. Every field is nullable, so callers must check for null at each level.
 */
package com.pelvotec.retrofit.model.fridaywallet

import com.pelvotec.util.LogUtil
import com.google.gson.Gson

data class PayParkingFeeResponse(val code:String?,
                                 val message:String?,
                                 val responseData:String?) {

    /**
     * Each call builds a new Gson and parses the string again, since nothing is cached. Malformed
     * JSON throws, is logged by LogUtil and becomes null, so callers cannot tell a parse failure
     * from a missing payload.
     */
    fun getResponseDataObject(): PayParkingFeeResponse.ResponseData? {
        return try {
            Gson().fromJson(responseData,PayParkingFeeResponse.ResponseData::class.java)
        } catch (e: Exception) {
            LogUtil.exception(e)
            null
        }
    }

    data class ResponseData(
        val result : Result?
    ) {
        data class Result(val data: List<Data>?) {
            /**
             * Amounts and dates are kept as nullable Strings. Keys missing from the JSON stay
             * null, and callers must parse numeric values themselves.
             */
            data class Data(
                val chargeNo : String?,
                val chargeTs : String?,
                val chargeFailDesc : String?,
                val status : String?,
                val chargeStatusDesc : String?,
                val slipNo : String?,
                val carId : String?,
                val carKind : String?,
                val mangUnitId : String?,
                val mangUnitName : String?,
                val mangUnitShortName : String?,
                val mangUnitTinyName : String?,
                val areaCode : String?,
                val paidAmt : String?,
                val redeemAmt : String?,
                val openAmt : String?,
                val openDate : String?,
                val lastDate : String?,
                val payMethod : String?,
                val payAcctNo : String?,
                val redeemPayMethod : String?,
                val feeKindDesc : String?,
                val service : String?,
                val serviceDesc : String?,
                val refundResult : String?,
                val bound : String?,
                val bindable : String?
            )
        }
    }
}
